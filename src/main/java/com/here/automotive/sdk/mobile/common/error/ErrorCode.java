package com.here.automotive.sdk.mobile.common.error;

/**
 * The enum constants for errors that can occur during SDK use.
 */
public enum ErrorCode {
    /** Unknown error happened. */
    UNKNOWN,

    /** The SDK initialization failed. */
    SDK_INIT_FAILED,

    /** The Authentication service initialization failed. */
    AUTH_HERE_ACCOUNT_SERVICE_INIT_FAILED,

    /** Illegal user ID. */
    AUTH_ILLEGAL_USER_ID,

    /** The process was canceled by the user. */
    CANCELLED_BY_USER,

    /** The connection timed out. */
    CONNECTION_TIMEOUT,

    /** The valid set of credentials required to log in was not given. */
    AUTH_INVALID_CREDENTIALS,

    /** The terms and conditions must be accepted. */
    AUTH_TERMS_ACCEPTANCE_REQUIRED,

    /** Failed to accept terms and conditions for the account. */
    AUTH_ACCEPT_TOS_FAILED,

    /** User login failed. */
    AUTH_LOGIN_FAILED,

    /** Re-login failed. */
    AUTH_RE_LOGIN_FAILED,

    /** Network request failed because the required data to initiate the request was invalid or missing. */
    NETWORK_INVALID_REQUEST,

    /**
     * The MPA initialization failed.
     */
    MPA_INITIALIZATION_FAILED,

    /**
     * Something went wrong in local storage operation.
     */
    LOCAL_STORAGE_OPERATION_FAILED,

    /**
     * A batch type of the local storage operation was tried to execute, but it failed partially.
     */
    LOCAL_STORAGE_OPERATION_PARTIALLY_FAILED,

    /**
     * Failure in sync process.
     */
    SYNC_FAILED,

    /**
     * Failure in executing a routing request.
     */
    ROUTING_ERROR,

    /**
     * A batch type of routing request was tried to execute, but it failed partially.
     */
    ROUTING_PARTIAL_ERROR
}
