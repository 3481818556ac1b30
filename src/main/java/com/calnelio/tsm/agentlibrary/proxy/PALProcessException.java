/*
 * Checked exception for agent processing failures, carrying an optional message or a wrapped
 * exception.
 */
package com.calnelio.tsm.agentlibrary.proxy;

public class PALProcessException
  extends Exception
{
  private static final long serialVersionUID = 1L;
  
  public PALProcessException() {}
  
  public PALProcessException(String description)
  {
    super(description);
  }
  
  public PALProcessException(Exception e)
  {
    super(e);
  }
}
