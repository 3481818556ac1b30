package com.calnelio.tsm.secureElementLayer.manager;

import android.text.TextUtils;

import com.calnelio.tsm.common.utils.FormatException;
import com.calnelio.tsm.common.utils.HexaUtils;
import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.ISEContactlessConnection;
import com.calnelio.tsm.secureElementLayer.protocol.ISEContactlessTransactionListener;
import com.calnelio.tsm.secureElementLayer.protocol.ISENativeConnection;
import com.calnelio.tsm.secureElementLayer.protocol.SEConcurrentException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionStatus;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionTimeoutException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.calnelio.tsm.secureElementLayer.protocol.SEHardwareAbsentException;
import com.calnelio.tsm.secureElementLayer.protocol.SESecurityException;

/**
 * Class that can be used to access to the secure element connection resources
 * to exchange data in comply to the ISO7816 protocol.
 */
public final class SESession {

    /** Represents the card identifier based on the CPLC. **/
	public static final int ID_TYPE_CPLC = 0;
	/** Represents the card identifier based on the CUD. **/
	public static final int ID_TYPE_CUD = 1;

    // Select command header: [CLA INS P1 P2].
    private static final byte[] SELECT_HEADER = { (byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00 };

    // Secure Element connection resources.
    private ISEConnection connection;
    // SE Layer lock manager.
    private SELockManager lockManager;
    // SE Layer module name.
    private String moduleName;
    // Secure Element reader name.
    private String readerName;
    // SE Layer response caching on select AID parameter.
    private boolean cacheSelectedAid = false;

    static {
		SESession.class.getName();
	}

    /**
     * Creates a new {@link SESession} instance based on the SE Reader name.
     * The module name identifies the module requesting the SE connection.
     * @param readerName a SE Reader name.
     * @param moduleName a SE Layer module name.
     */
    public SESession(String readerName, String moduleName) {
        // Try to get the SE connection corresponding to the given
        // SE Reader name.
        try {
            // The constructor fails with IllegalStateException, not SEException, so a session
            // never exists without a registered connection.
            connection = SEConnectionManager.getInstance().getConnection(readerName);
            // Get the connection configuration.
            SEConfiguration config = SEConnectionManager.getInstance().getConfiguration(connection);
            // A missing configuration leaves SELECT caching off, so every SELECT goes to the
            // Secure Element.
            if(config != null) {
            	// If the configuration is not null, read whether SELECT responses should be cached.
            	cacheSelectedAid = config.shouldCacheSelectedAid();
            }
        } catch (SEException e) {
            // The connection is null or has not been added to the SE Connection Manager.
            throw new IllegalStateException("SE Connection is null or has not been added to the SE Connection Manager: " + e.getMessage());
        }

        // Finally, get the SE Layer lock manager instance.
        lockManager = SELockManager.getInstance();
        // Store the given module name.
        this.moduleName = moduleName;
        // Also store the associated SE Reader name.
        this.readerName = readerName;
    }

    /**
     * Returns the SE Reader name corresponding to the current {@link SESession} instance.
     * @return the SE Reader name.
     */
    public String getReaderName() {
		return readerName;
	}

    /**
     * Returns the low level Secure Element connection status: Open, Close or Busy.
     * @return the Secure Element connection status.
     */
    public SEConnectionStatus getStatus() {
    	// A null status from the low level connection is treated as closed, so callers and the
    	// open/close checks always see one of the known states.
    	SEConnectionStatus status = connection.getStatus();
    	if (status == null) {
    		status = SEConnectionStatus.STATUS_CLOSE;
    	}
        return status;
    }

    /**
     * Returns the Unique Identifier of the Secure Element.
     * @return the Secure Element Unique Identifier expressed as an Hexadecimal String.
     * @throws SEConcurrentException
     * @throws SESecurityException
     * @throws SEConnectionTimeoutException
     * @throws SEException
     */
    public String getUniqueId() throws SEConcurrentException, SESecurityException, SEConnectionTimeoutException, SEException {
    	// The id type is ignored on this path; the connection's default identifier is read
    	// instead.
    	return readUniqueId(true, -1 /* Not used */);
    }

    /**
     * Returns the Unique Identifier of the Secure Element, based on the given ISO7816 response data type.
     * @param idType the ISO7816 response data type.
	 * Can be one of {@link SESession#ID_TYPE_CPLC},
	 * {@link SESession#ID_TYPE_CUD}.
     * @return the Secure Element Unique Identifier expressed as an Hexadecimal String.
     * @throws SEConcurrentException
     * @throws SESecurityException
     * @throws SEConnectionTimeoutException
     * @throws SEException
     */
    public String getUniqueId(int idType) throws SEConcurrentException, SESecurityException, SEConnectionTimeoutException, SEException {
    	return readUniqueId(false, idType);
    }

    /**
     * Returns the Unique Identifier of the Secure Element, based on the given ISO7816
     * response data type, truncated to a given size.
     * @param idType the ISO7816 response data type.
	 * Can be one of {@link SESession#ID_TYPE_CPLC},
	 * {@link SESession#ID_TYPE_CUD}.
	 * @param truncateSize the size of bytes of the Unique Identifier to return.
	 * If not enough bytes are returned from the connection, the Unique
	 * Identifier is returned "as is".
     * @return the Secure Element Unique Identifier expressed as an Hexadecimal String.
     * @throws SEConcurrentException
     * @throws SESecurityException
     * @throws SEConnectionTimeoutException
     * @throws SEException
     */
    public String getUniqueId(int idType, int truncateSize) throws SEConcurrentException, SESecurityException, SEConnectionTimeoutException, SEException {
    	String id = getUniqueId(idType);
    	// The identifier is hex, so each byte is two characters: truncateSize 4 keeps the first 8
    	// characters. A shorter identifier is returned unchanged.
    	if (id != null && (truncateSize * 2 <= id.length())) {
    		id = id.substring(0, truncateSize * 2);
    	}    	
    	return id;
    }

    /**
     * Reads and returns the Unique Identifier of the Secure Element.
     * @param isDefaultId should the Unique Identifier be read from the Secure Element
     * using the low level connection default configuration (true) or not (false).
     * @param idType the identifier type, used when isDefaultId is false.
     * @return the Secure Element Unique Identifier expressed as an Hexadecimal String.
     * @throws SEConcurrentException
     * @throws SESecurityException
     * @throws SEConnectionTimeoutException
     * @throws SEException
     */
    private String readUniqueId(boolean isDefaultId, int idType) throws SESecurityException, SEHardwareAbsentException, SEConnectionTimeoutException, SEException {
    	// Initialize the returned Unique Identifier.
        String id = null;
        // Only a lock taken by this method is released at the end; a lock already held by this
        // module is left in place.
        boolean isApplicationLock = false;
        // First, check if the Secure Element connection is not busy.
        checkNotInUse();
        // If the low level connection is closed, open it now.
    	if (getStatus() == SEConnectionStatus.STATUS_CLOSE) {
    		// The connection is opened here even if the lock step below fails, and the finally
    		// block always closes it again.
    		connection.open();
    	}
        // Check if the Secure Element connection is already locked.
    	try {
			// If no module holds the lock, acquire it now.
	        if (lockManager.getLockOwner(readerName) == null) {
	            // If another module takes the lock first, the SEConcurrentException is swallowed
	            // and the read goes ahead without a lock held by this call.
	            acquireLock();
	            // Lock as been acquired at application side. It will have to be released as well
	            isApplicationLock = true;
	        }
    	} catch (SEConcurrentException ignore) {
			// Locking failed; continue without an application lock.
		}
        
    	// The connection is closed after every identifier read, so a session that was open before
    	// this call ends up closed.
    	try {
    		 // Read the card Unique Identifier.
    		if (isDefaultId) {
            	// Use the default identifier of the connection.
                id = connection.getUniqueID();    			    			
	    	} else {
	    		// Any other id type fails with error code 20, but the finally block still closes
	    		// the connection and releases the lock.
	    		if ((idType == ID_TYPE_CPLC) ||
	    			(idType == ID_TYPE_CUD)) {
	    			// If the caller needs a specific data type, use it.
	    			id = connection.getUniqueID(idType);
	    		} else {
	    			// Invalid data type entered.
	    			throw new SEException("Invalid idType entered", 20);
	    		}
	    	}
		} finally {
			try {
	            // The Unique Identifier has been read, disconnect it.
		        connection.close();
		        // Closing the connection loses the current selection on the Secure Element, so the
		        // cached SELECT response no longer matches it and is cleared.
		        if (lockManager.getCachedResponse(readerName) != null) {
		        // If a response is cached for this reader, clear it.
		        	lockManager.setCachedResponse(readerName, null, null);
		        }	
			} catch (SEException ignore) {
	            // The connection could not be closed, nothing to do.
            } finally {
            	// Application release its lock
            	if (isApplicationLock) {
            		// Release runs even when close throws, so a failed close cannot leave the
            		// reader locked by this module.
            		releaseLock();
            	}            	
            }
		}
    	// Return the final value.
        return id;
    }

    /**
     * Sends an APDU command and returns the Secure Element APDU response.
     * @param command the command APDU to sent to the Secure Element.
     * @return the Secure Element response APDU.
     * @throws SESecurityException
     * @throws SEConnectionTimeoutException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public synchronized byte[] exchangeData(byte[] command) throws SESecurityException, SEConnectionTimeoutException, SEConcurrentException, SEException {
        // First, check if the Secure Element connection is not busy.
        checkNotInUse();
        // Then check if the current command is a SELECT AID command.
        boolean isSelect = (command == null) ? false : command.length > 4 && command[1] == (byte) 0xA4 && command[2] == (byte) 0x04;
        // A SELECT is detected only by INS 0xA4 with P1 0x04 and at least 5 bytes; P2 and CLA are
        // not checked.
        byte[] response = null;
        // If the current command is a SELECT AID.
        boolean isSend = true;
        String aidSelectedStr = "";
        if (isSelect) {
            // The Lc byte at index 4 gives the AID length; a command shorter than 5 + Lc bytes
            // throws ArrayIndexOutOfBoundsException from the copy.
            CachedResponse cache;
            // Check if the given AID is not already the one selected.
            // If so, do not send the select command, return the response directly.
            byte[] aid = new byte[command[4] & 0xFF];
            System.arraycopy(command, 5, aid, 0, aid.length);
            aidSelectedStr = HexaUtils.byteArrayToHexaStr(aid, "");
            // Get the SE connection cached AID and its response.
            cache = lockManager.getCachedResponse(readerName);
            if (cache != null) {
            	// Store the cached response.
            	String cachedAid = cache.getAid();
                // The cached entry is used only when caching is enabled and the AID hex string
                // matches exactly; hex is compared as produced with no separator.
                if (cachedAid != null
                    && cachedAid.equals(aidSelectedStr) && cacheSelectedAid) {
                	// Use the cached response, if any.
                	if (cache.getResponse() != null) {
                		// Return a copy of the cached response.
                		response = new byte[cache.getResponse().length];
                		// A copy is returned so the caller cannot change the cached bytes.
                		System.arraycopy(cache.getResponse(), 0, response, 0, cache.getResponse().length);
                	}
                	// Skipping the send returns the cached response, or null if the cache holds an
                	// AID without a response.
                	isSend = false;
                } else {
            		// The current SE connection context does not contain
            		// the new AID response value: close the connection.
            		if(getStatus() != SEConnectionStatus.STATUS_CLOSE) {
                		// Selecting a different AID closes the connection first, which also clears
                		// the cache, so the new SELECT starts on a fresh channel.
                		closeConnection();
                	}                		
            	}
            }
        }
        // Check if the SE connection is closed.
        // If so, re-open it to send the command to the Secure Element.
        if(getStatus() == SEConnectionStatus.STATUS_CLOSE) {
    		// The connection may have been closed just above, so it is reopened before the command
    		// is sent.
    		openConnection();
    	}
        // Send the command to the Secure Element only if it is not a 
        // select command or if the current AID has not been cached.
        if (isSend) {
            // Non-SELECT commands never change the cache, so a later SELECT of the same AID can
            // still be answered from cache even after other commands.
            response = connection.exchangeData(command);
        	// If it is a SELECT AID and no error was thrown
        	// during the exchange, cache the response.
        	if (isSelect && SEUtils.isSuccess(response)) {
    	        // Store the command and its associated response.
    	        lockManager.setCachedResponse(readerName, aidSelectedStr, response);    	            
        	}
        }

        // Return the Secure Element APDU response.
        return response;
    }

    /**
     * Returns the last exchanged data (command, response) from the low level
     * connection, in hexadecimal.
     * @return the last exchanged data in hexa from the low level connection
     */
    public String[] getLastExchangedData() {
        return connection.getLastExchangedData();
    }

    /**
     * Force the current SE connection close.
     * @throws SEConcurrentException
     * @throws SEConnectionTimeoutException
     * @throws SEException
     */
    public void closeConnection() throws SEConcurrentException, SEConnectionTimeoutException, SEException {
        // Check if the connection is valid and is not already closed.
        if(getStatus() != SEConnectionStatus.STATUS_CLOSE) {
            // Check if the connection is not currently being used.
            checkNotInUse();
            // Close the connection.
            connection.close();
            // If a response is cached for this reader, clear it.
            if (lockManager.getCachedResponse(readerName) != null) {
                // Passing null for both AID and response clears the cached entry for this reader.
                lockManager.setCachedResponse(readerName, null, null);
            }
        }
    }

    /**
     * Force the current SE connection open.
     * @throws SESecurityException
     * @throws SEConnectionException
     * @throws SEConnectionTimeoutException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public void openConnection() throws SESecurityException,
            SEConnectionException, SEConnectionTimeoutException,
            SEConcurrentException, SEException {
        // Opening an already open connection is a no-op and skips the busy and lock checks.
        if(getStatus() == SEConnectionStatus.STATUS_CLOSE) {
            // Check if the connection is not currently being used.
            checkNotInUse();
            // Then open the connection.
            connection.open();
        }
    }

    /**
     * Returns a string containing the versions reported by the low level connection.
     * @return a string with all versions
     * @throws SEException
     */
    public String getVersions() throws SEException {
        return connection.getVersions();
    }

    /**
     * Enables the contactless functionality.
     * @throws SEConnectionException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public void enableContactless() throws SEConnectionException, SEConcurrentException, SEException {
        // Check if the connection is not currently being used.
        checkNotInUse();
        // Check if the current connection supports contactless.
        if(connection instanceof ISEContactlessConnection) {
        	// If so, use it to enable the contactless feature.
            ((ISEContactlessConnection)connection).enableContactless();
        }
    }

    /**
     * Disables the contactless functionality.
     * @throws SEConnectionException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public void disableContactless() throws SEConnectionException, SEConcurrentException, SEException {
    	// Check if the connection is not currently being used.
        checkNotInUse();
     // Check if the current connection supports contactless.
        if(connection instanceof ISEContactlessConnection) {
        	// If so, use it to disable the contactless feature.
            ((ISEContactlessConnection)connection).disableContactless();
        }
    }

    /**
     * Waits synchronously until contactless transaction and notifies the given listener about the NFC received frame.
     * @param listener a {@link ISEContactlessTransactionListener} implementation.
     * @param timeout the maximum time to wait for a contactless transaction.
     * @throws SEConnectionException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public void waitForTransaction(ISEContactlessTransactionListener listener, int timeout) throws SEConnectionException, SEConcurrentException, SEException {
    	// Check if the connection is not currently being used.
        checkNotInUse();
     // Check if the current connection supports contactless.
        if(connection instanceof ISEContactlessConnection) {
        	// If so, use it to notify the transaction listener.
            ((ISEContactlessConnection)connection).waitForTransaction(listener, timeout);
        }
    }

    /**
     * Returns the SE connection wrapper string.
     * @return the SE connection wrapper string.
     */
    @Override
    public String toString() {
        return "[SESession]" + readerName + " >> " + moduleName;
    }

    /**
     * Builds and sends a select AID APDU command to the current Secure Element connection.
     * the Response APDU is then returned.
     * @param aid the AID to send to the Secure Element.
     * @return the Secure Element response APDU.
     * @throws SEConnectionTimeoutException
     * @throws SEConcurrentException
     * @throws SEException
     */
    public byte[] select(String aid) throws SEConnectionTimeoutException, SEConcurrentException, SEException
    {
    	// TextUtils.isEmpty rejects null and "", so the null-AID branches below are never taken
    	// from this method.
    	if(TextUtils.isEmpty(aid))
    	{
    		throw new IllegalArgumentException("Invalid AID");
    	}
        byte[] command;
        byte[] aidBytes = null;
        int offset = 0;
        try {
            if (aid != null) {
            	// Throw an exception if the AID length is odd.
            	// The AID must be composed of number of characters multiple of 2.
            	if(aid.length() % 2 != 0)
            	{
            		// Two hex characters make one byte, so an odd length cannot be converted.
            		throw new IllegalArgumentException("Invalid AID");
            	}
                aidBytes = HexaUtils.hexaStrToByteArray(aid);
                // Command length = [HEADER][LENGTH][AID][LE]
                command = new byte[SELECT_HEADER.length + 1 + aidBytes.length + 1];
            } else {
                // Command length = [HEADER][LE (0)]
                command = new byte[SELECT_HEADER.length + 1];
            }
            // Copy the command header.
            System.arraycopy(SELECT_HEADER, 0, command, 0, SELECT_HEADER.length);
            // The offset now points at the Lc byte, index 4.
            offset += SELECT_HEADER.length;
            if (aid != null) {
                // Add the AID length and the AID bytes.
                command[offset++] = (byte) aidBytes.length;
                // For AID "A000000003" this gives 00 A4 04 00 05 A0 00 00 00 03 00: header, Lc 5,
                // AID, Le 00.
                System.arraycopy(aidBytes, 0, command, offset, aidBytes.length);
            }
            // Add the final [LE] parameter.
            command[command.length - 1] = 0;
            // Return the command response APDU.
            return exchangeData(command);
        } catch (FormatException e) {
            // Bad hex digits from the conversion are reported the same way as an odd length.
            throw new IllegalArgumentException("Invalid AID");
        }
    }

    /**
     * Manually acquires a lock on the current Secure Element connection, for exclusive use.
     * @throws SEConnectionException
     * @throws SEConcurrentException
     */
    public synchronized void acquireLock() throws SEConnectionException, SEConcurrentException {
        // Check if the current connection is not busy.
        checkNotInUse();
        // Then lock the SE connection and register the associated module.
        lockManager.lock(readerName, moduleName);
    }

    /**
     * Releases the exclusive lock currently applied to the current SE connection.
     * @throws SEConcurrentException if the current module cannot release the lock.
     */
    public synchronized void releaseLock() throws SEConcurrentException {
        // Unlock the SE connection.
        lockManager.unlock(readerName, moduleName);
    }

    /**
     * Returns a Low Level connection specific object type.<br>
     * If the connection is locked, this module should be the owner, and the content should
     * only be use by the module.
     * @return a specific Low Level connection object.
     * @throws SEException
     */
    public Object getNativeConnection() throws SEException {
    	// Connections without native support return null and take no lock; with native support the
    	// lock is taken and stays held until releaseLock is called.
    	Object nativeConnection = null;
        // Check if the current connection supports native connection.
    	if(connection instanceof ISENativeConnection) {
    		// If so, lock the connection for exclusive use by the current module.
    		acquireLock();
    		// And return the low level connection.
    		nativeConnection = ((ISENativeConnection)connection).getNativeConnection();
    	}
    	return nativeConnection;
    }

    /**
     * Checks if the {@link SESession} instance is not busy. That is to say,
     * if the current underlying SE Connection is not exchanging data and is not
     * locked by another SE Layer module.
     * @throws SEConnectionException is the current Connection is busy.
     * @throws SEConcurrentException is the current Connection is locked by another SE Layer module.
     */
    private void checkNotInUse() throws SEConnectionException, SEConcurrentException {
        // Check the current connection is not busy.
        if(getStatus() == SEConnectionStatus.STATUS_BUSY) {
            // The current connection is busy,
            // in the case that some data are being exchanged.
            throw new SEConnectionException("Secure Element is currently exchanging data");
        } else {
            // Check the current Lock owner module.
            if (lockManager.isLockedByOther(readerName, moduleName)) {
                // Another SE Layer module has locked the connection lock,
                // in the case that this module is not in charge of the lock.
                throw new SEConcurrentException("SE Connection is currently being used by another module", lockManager.getLockOwner(readerName));
            }
        }
    }
}
