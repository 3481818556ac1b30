/*
 * PALProcessException subtype for the SKMS agent package, carrying an optional message and no
 * state of its own.
 */
package com.calnelio.tsm.agentlibrary.skms;

import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;

public final class AgentException
  extends PALProcessException
{
  private static final long serialVersionUID = -20628488461178684L;
  
  public AgentException() {}
  
  public AgentException(String description)
  {
    super(description);
  }
}
