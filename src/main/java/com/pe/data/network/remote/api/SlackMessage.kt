/*
 * Single-field payload sent as the JSON body of reportSlack.
 */
package com.pe.data.network.remote.api

data class SlackMessage(val text: String)
