package de.ixmevex.mbb.mobiledevicemanagment;

import java.io.Serializable;

/**
 * <i>Immutable</i> representation of an extended Mobile Device Management (MDM) Action error type.
 */
public class MobileDeviceManagementActionError implements Serializable {
   /**
    * Has no fields. It exists only as the error type parameter of the action class.
    */
   private static final long serialVersionUID = -4531205731129596849L;
}
