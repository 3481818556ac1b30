/*
 * Integer result codes for agent sessions; Agent passes INVALID to Notification.notifyEnd when a
 * request can't start. Values 0 to 7 are general outcomes, while 1000 and the 1010 to 1101 range
 * mark specific failures. The two eight-digit codes concern the SKMS agent.
 */
package com.calnelio.tsm.agentlibrary.proxy;

public abstract interface AgentResultCodes
{
  public static final int SUCCESS = 0;
  public static final int CONN_ERROR = 1;
  public static final int SE_ERROR = 2;
  public static final int FATAL_ERROR = 1000;
  public static final int PAL_SESSION_STOPPED_BY_CLIENT = 3;
  public static final int SESSION_ERROR = 4;
  public static final int NO_SESSION = 5;
  public static final int INVALID = 6;
  public static final int PROCESSING = 7;
  
  /**
   * Declaration order doesn't follow value order: 1016 is listed before 1015.
   */
  public static final int ERROR_PARSING_APDU_SCRIPT = 1010;
  public static final int ERROR_OPEN_SE_CONNECTION = 1011;
  public static final int ERROR_GET_PACKAGE_NAME = 1012;
  public static final int ERROR_DEVICE_NOT_ELIGIBLE = 1013;
  public static final int ERROR_CREATING_RESPONSE_SCRIPT = 1016;
  public static final int ERROR_EXECUTING_APDU_COMMAND = 1015;
  public static final int ERROR_CLOSE_SE_CONNECTION = 1030;
  public static final int ERROR_GET_UNIQUE_ID = 1031;
  public static final int ERROR_BAD_HTTP_STATUS_CODE = 1020;
  public static final int ERROR_INVALID_ADMIN_PROTOCOL = 1021;
  public static final int ERROR_INVALID_CONTENT_TYPE = 1022;
  public static final int ERROR_INVALID_HTTP_RESPONSE = 1023;
  public static final int ERROR_CONSTRUCTING_NEXT_URL = 1040;
  public static final int ERROR_NEXT_URL_EMPTY = 1041;
  public static final int ERROR_PROCESSING_SESSION = 1042;
  public static final int ERROR_CONNECTION_NOT_TRUSTED = 1043;
  public static final int ERROR_SE_ACCESS_CONTROL = 1044;
  public static final int ERROR_STOPPED_SESSION = 1100;
  public static final int ERROR_SKMSAGENT_RETRY_FAILED = 1101;
  /**
   * JobExecutorThread reports "10300002" when its remote call fails, a value between these two
   * codes.
   */
  public static final int ERROR_SKMSAGENT_NOT_INSTALLED = 10300001;
  public static final int ERROR_SKMSAGENT_SERVICE_NOT_BOUND = 10300003;
}
