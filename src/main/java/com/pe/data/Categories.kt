/*
 * Id and label constants for an all-categories entry; the id is the string "-1".
 */
package com.pe.data

const val ALL_CATEGORIES_ID = "-1"
const val ALL_CATEGORIES_LABEL = "Todo"
