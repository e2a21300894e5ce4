package com.ibm.portal.portlet.service.credentialvault;

import com.ibm.portal.ObjectID;
import com.ibm.portal.portlet.service.PortletService;
import com.ibm.portal.portlet.service.credentialvault.credentials.Credential;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.security.auth.Subject;

/**
 * <p>This service is intended for use by portlets for accessing credential vault slots.</p>
 * 
 * <h2>Credential Types</h2>
 * 
 * <p>A credential type describes the results obtained when retrieving the credential for a slot. It is used to determine how
 * a particular slot's secret data should be retrieved. The credential vault has a number of per-defined (built-in) credential
 * types and it is possible to define new types</p>
 * 
 * <h2>Credential Slots</h2>
 * 
 * <p>A Credential slot is an instance of a credential type. It has an identifying attribute for the type of slot, and
 * also has a number of other attributes and (optionally) secret data. When a portlet retrieves a credential for a
 * credential slot, it will be retrieved in the format defined by the credential type of the slot. If the credential
 * vault SPI implementation does not contain a definition for the credential type of that slot then the credential vault
 * service implementation will throw a CredentialVaultException.</p>
 * 
 * <h2>Credential Slot Naming</h2>
 * 
 * <p>All slot names within a container using this service must be unique. The exception is the DEFAULT_USER_CREDENTIALS
 * slot, which is typically a replacment of another slot implementation. Slot names are paths and slots names within
 * a folder much be unique.  The directory portion of the slot names is ignored</p>
 * 
 * <h2>Credential Segments</h2>
 * <p>Credential slots belong to a credential segment.  Each credential slot must belong to a credential segment that is configured
 * for the credential vault.  When constructing a credential slot the definition for the required segment must be specified.</p>
 * 
 * <h2>Checking for accessibility</h2>
 * 
 * <p>A number of methods allow the portlet to determine which credential slots are accessible (or can be made accessible) for
 * the specified user.</p>
 */
public interface CredentialVaultService extends PortletService {

	/**
	 * The secretType argument of createCredentialSlot takes one of these SECRET_TYPE values to
	 * declare the format of the secret map. Zero marks an undefined type. Every int constant here
	 * is a compile-time constant, so Java copies its number into calling classes. Renumbering one
	 * silently changes meaning for callers compiled earlier, and two constants sharing a number
	 * would make their formats indistinguishable. The values must therefore stay distinct and
	 * stable.
	 */
	public static final int SECRET_TYPE_UNDEFINED = 0;
	
	/**
	 * Type 1 pairs a String user id with a String password. This is the shape
	 * setCredentialSecretUserPassword writes, although that method itself takes the password as a
	 * char array.
	 */
	public static final int SECRET_TYPE_USERID_STRING_PASSWORD_STRING = 1;
	
	/**
	 * Type 2 holds arbitrary bytes, matching what setCredentialSecretBinary stores.
	 */
	public static final int SECRET_TYPE_BYTEARRAY = 2; 
		
	/**
	 * Type 3 holds a Java object as the secret. Nothing in this interface constrains which class
	 * that object may be.
	 */
	public static final int SECRET_TYPE_JAVA_OBJECT = 3;

	/**
	 * Type 4 is for slots that carry attributes but no secret data. Such a slot can still be
	 * created and listed, and deleting its secret leaves the slot in place.
	 */
	public static final int SECRET_TYPE_NO_SECRET_DATA = 4;

	/**
	 * Type 5 stores a JAAS Subject. Compare getUserSubject, which builds a Subject for the current
	 * user from the request and never returns null.
	 */
	public static final int SECRET_TYPE_JAAS_SUBJECT = 5;
	
	/**
	 * This name is taken from the com.ibm.wps CredentialVaultService rather than being defined
	 * here, so both interfaces always expose the same slot name. Whether Java copies it into
	 * callers at compile time depends on how the referenced field is declared.
	 */
	public static final String PREDEFINED_SLOT_USER_JAAS_SUBJECT = com.ibm.wps.portletservice.credentialvault.CredentialVaultService.PREDEFINED_SLOT_USER_JAAS_SUBJECT; 

	/**
	 * @return A list of the available credential types.
	 */
	public Iterator getCredentialTypes();

	/**
	 * Method getCredentialSlotDescription
	 * Returns the managed description of a credential slot in the selected language. 
	 * The description is expected to be retrieved from the portal resource catalog: 
	 * (i.e. getDescription of ResourceConfigModule) 
	 *
	 * @param slotName the name of the slot to retrieve the description of a credential slot in the selected language.
	 * @param locale the locale indicating the requested language
	 *
	 * @return the matching description, if one exists, otherwise <code>NULL</code>
	 *
	 * @throws CredentialVaultException When information of the credential slot cannot be accessed.
	 */
    public java.lang.String getCredentialSlotDescription( String        slotName
                                                        , java.util.Locale locale
                                                        )
                                                 throws CredentialVaultException;
    
    /**
     * Returns a list of credential slots for which the current user has at least
     * manage access to. If an element in
     * the collection is valid at the time it is accessed it will remain valid if
     * it is stored for later use. 
     * 
     * @param request The current request.
     * 
     * @return An Iterator giving access to a collection of information for all
     * credential slots that the user can access.
     * 
     * @throws CredentialVaultException When the list of accessible credential
     * slots cannot be retrieved. Implementations should not throw this exception
     * when one slot cannot be accessed and others cannot because that would make
     * information too visible to the user but should rather ignore one slot it
     * cannot retrieve information for.
     */
    public Iterator getAccessibleSlots(PortletRequest request)
    		throws CredentialVaultException;

    /**
     * <p>Updates the secret information for a user specific credential slot using arbitrary binary data.
     * The user must currently be logged in, already hold <code>set credential</code> 
     * privileges to the credential and the slot must be 
     * configured accordingly. This can also be used to update the secret information for an existing 
     * secret defined in the secret segment. The binary secret is encrypted 
     * when using the default credential vault implementation.
     * </p><p>
     * If defining a new secret that does not previously exist in the Credential Segment the secret 
     * data in the request will result in a secret data attribute in the containing credential slot being
     * created.  If the secret is added to an existing Credential Slot then the new secret data will overwrite
     * the old secret data.  If no slot matches the given slot Name then a new slot will be created with the
     * corresponding Segment Id and generated Credential Id.</p>
     *    
     * @param slotName The name of the credential slot to add or modify.
     * @param binarySecret A byte array for the secret data to be added or modified.
     * @param req the current request context.
     *         
     * @throws CredentialVaultException When the secret data cannot be added or modified for an existing slot or
     * if a new slot is being added and the secret data cannot result in a valid new Credential Slot or if the user
     * does not have the correct privileges to perform this actions.
     */
    public void setCredentialSecretBinary(String slotName,
                                          byte [] binarySecret,
                                          PortletRequest req)
       throws CredentialVaultException;
    
    
    /**
     * <p>Adds a new secret into a credential slot using a String username/password. This can also be used to 
     * update the secret information for an existing secret defined in the secret segment. The secret is 
     * encrypted when using the default credential vault implementation.
     * </p><p>
     * If defining a new secret that does not previously exist in the Credential Segment the secret 
     * data in the request will result in a secret data attribute in the containing credential slot being
     * created.  If the secret is added to an existing Credential Slot then the new secret data will overwrite
     * the old secret data.  If no slot matches the given slot Name then a new slot will be created with the
     * corresponding Segment Id and generated Credential Id.</p>
     *    
     * @param slotName The name of the credential slot to add or modify.
     * @param username a String for the user name to be used.
     * @param password char array for the password to be used.
     * @param req the current request context.
     *    
     * @throws CredentialVaultException When the secret data cannot be added or modified for an existing slot or
     * if the slot being created have attributes which do not match an existing slot of the same name.
     */    
    public void setCredentialSecretUserPassword(String slotName,
                                         String username,
                                         char [] password,
                                         PortletRequest req)
    throws CredentialVaultException;
        
    /**
     * This creates an entirely new credential slot to be added to the current Credential Vault Service.  It will
     * specify the name of the slot and the corresponding credential segment ID.  Additional attributes and secret data both with defined keys
     * are specified in Maps and a secret type indicating the expected format of the secret data is required.
     * 
     * If all arguments are specified correctly, the method will attempt to create the new Credential Slot and 
     * then return the saved Credential Slot upon completion.  If the new credential slot being created has secret information
     * and none of this is saved for any reason this will trigger a CredentialVaultException.
     * 
     * @param slotName A String specifying the name of the Credential Slot that is being created.
     * @param segmentId The ObjectID of the segment that this new credential will contain.
     * @param attributes A Map object for any additional CredentialSlot attributes to be added to the new credential slot.
     * @param secret A Map object containing the secret information to be added to the credential slot.
     * @param secretType The expected format of the secret data, one of the SECRET_TYPE constants.
     * @param isUserSlot A boolean indicating if this credential slot is configurable by users or admin only.
     * @param isReadOnly A boolean indicating if this slot is R/W or read-only to the user.
     * @param req the current request context.
     * 
     * @return CredentialSlotConfig the newly created Credential Slot.
     * 
     * @throws CredentialVaultException is thrown if any of the required arguments are invalid.
     */
    public CredentialSlotConfig createCredentialSlot(String slotName,
                                             ObjectID segmentId, 
                                             Map attributes, 
                                             Map secret,
                                             int secretType,
                                             boolean isUserSlot, 
                                             boolean isReadOnly,
                                             PortletRequest req)
    throws CredentialVaultException;
    
    /**
     * Deletes the secret information from an existing credential slot. The credential slot will <b>not</b> be removed 
     * from the collection of slots, only the secret data within the slot will be erased.
     * 
     * @param slotName The name of the credential slot to delete secret information from.
     * 
     * @throws CredentialVaultException When secret information cannot be removed or the slot does not exist.
     */
    public void deleteCredentialSlot(String slotName)
    throws CredentialVaultException;
    
    
    /**
     * Returns the default credential segment Id that will be used for any new user credential slots
     * or user secrets.
     * 
     * @return Returns the ObjectID of the default user credential segment.
     * 
     * @throws CredentialVaultException when the default user credential segment id cannot be determined.
     */
    public ObjectID getDefaultUserCredentialSegmentId()
    throws CredentialVaultException;
    
    /**
     * Returns a List containing a set of all Credential Segment factories that can be configured for this 
     * Credential Vault Service in the current portal context.  If the Vault is inactive, null will be returned. 
     * @return a List containing all configurable Credential Segments.
     * @throws CredentialVaultException when an error occurs retrieving shared Credential Segments.
     */
    public List getAllCredentialSegments() 
    throws CredentialVaultException;          
	
	/**
	 * Returns a new instance of the credential data object corresponding to the specified credentialType
	 * parameter.  Actual credentials may then be set on this credential.  If the specified credentialType
	 * is not known, an exception is thrown.
	 */
	public Credential getCredential(String credentialType, 
			                        String slotName,
			                        Map additionalAttributes, 
			                        PortletRequest request) throws CredentialVaultException;
	
	/**
	 * Returns a new instance of the LTPAToken credential data object for the current user and the specified slot.
	 * Note that this is a convenience method which gives direct access to the LTPA credential data object.
	 * The credentialData object is already configured with any additional attributes
	 * specified.
	 */
	
	public Credential getLTPATokenCredential(String slotUniqueAppName, 
			                                 Map additionalAttributes, 
			                                 PortletRequest request) throws CredentialVaultException;
	
	/**
	 * This method is a convenience method which extracts the current user from the Portlet Request and 
	 * makes a subject for it.  It returns a non-null subject.
	 */
	public Subject getUserSubject(PortletRequest request) throws CredentialVaultException;

}
