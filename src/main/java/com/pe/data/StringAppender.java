/*
 * Appends a tag and one filler character to the caller's builder, then returns its whole text.
 */
package com.pe.data;

public abstract class StringAppender {
    public static String appendToBuilder(StringBuilder builder, String tag, char filler) {
        builder.append(tag);
        builder.append(filler);
        return builder.toString();
    }
}
