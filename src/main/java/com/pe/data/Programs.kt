/*
 * Two extension properties turn a driver list into one phrase, one for Program and one for
 * ProgramDetail, whose list may be null. Each joins the kept names in one pass, then swaps the
 * last separator.
 */
package com.pe.data

// Builds "Con A, B y C" from the non-blank driver names
val Program.driversToString: String
    get() {
        var driversToString = ""

        drivers.forEach { driver ->
            if (!driver.isNullOrBlank()) {
                // The first kept name gets "Con " and later ones ", ", so ["A", " ", "B"] gives
                // "Con A, B".
                driversToString = "$driversToString${ if (driversToString.isEmpty()) "Con " else ", "}$driver"
            }
        }

        if (driversToString.isNotBlank()) {
            with(driversToString) {
                val index = lastIndexOf(", ")

                if (index != -1) {
                    // Only the last ", " changes, so "Con A, B, C" becomes "Con A, B y C". A
                    // single name stays "Con A".
                    driversToString = replaceRange(index, index + 2, " y ")
                }
            }
        }

        return driversToString
    }

// Builds "Con A, B y C" from the non-blank driver names
val ProgramDetail.driversToString: String
    get() {
        var driversToString = ""

        // A null list, like an all-blank one, returns an empty string.
        drivers?.forEach { driver ->
            if (!driver.isBlank()) {
                driversToString = "$driversToString${ if (driversToString.isEmpty()) "Con " else ", "}$driver"
            }
        }

        if (driversToString.isNotBlank()) {
            with(driversToString) {
                val index = lastIndexOf(", ")

                if (index != -1) {
                    driversToString = replaceRange(index, index + 2, " y ")
                }
            }
        }

        return driversToString
    }
