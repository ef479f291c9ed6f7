/*
 * Prints the first exception's stack trace, then wraps the second exception in a Result.Failure.
 */
package com.pe.data.repository;

import com.pe.data.domain.extra.Result;

public abstract class FailureMapper {
    public static Result.Failure toFailure(Exception originalException, Exception exception) {
        originalException.printStackTrace();
        return new Result.Failure(exception);
    }
}
