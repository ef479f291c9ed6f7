/*
 * Mixes a URL's hash, a method number and a body hash into one int.
 */
package com.pe.data;

public abstract class HashCombiner {
    public static int combineHash(String url, int method, int bodyHash) {
        return (url.hashCode() + method) * bodyHash;
    }
}
