package com.ibm.portal.portlet.service.credentialvault;

import com.ibm.portal.ObjectID;
import com.ibm.portal.portlet.service.credentialvault.credentials.Credential;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.security.auth.Subject;

/**
 * A credential vault that holds its slots in memory for the life of the service. It is configured with
 * two credential segments, the default user segment and a shared segment.
 */
public class CredentialVaultServiceImpl implements CredentialVaultService {

    /** The credential type whose credential carries the slot's secret for the request's user. */
    public static final String PASSIVE = "Passive";

    /** The credential type whose credential carries the current user's subject for the named application. */
    public static final String LTPA_TOKEN = "LtpaToken";

    /** The secret keys of the user id and the password, kept as Strings. */
    public static final String USERID = "userid", PASSWORD = "password";

    /** The secret key of binary secret data. */
    public static final String BINARY = "binary";

    /** The secret keys of a JAAS subject and of the application an LTPA token is for. */
    public static final String SUBJECT = "subject", APPLICATION = "application";

    /**
     * getDefaultUserCredentialSegmentId hands out this very object. Segment keeps Object's equals,
     * so only these two instances pass the segment check.
     */
    private final ObjectID defaultSegment = new Segment("default user segment");
    /**
     * Arrays.asList gives a fixed-size list, so add and remove on it throw
     * UnsupportedOperationException.
     */
    private final List segments = Arrays.asList(new Object[] { defaultSegment, new Segment("shared segment") });
    /**
     * Keyed by the slot name after key() drops any directory part.
     */
    private final Map slots = new HashMap();

    /**
     * Creates the vault with its predefined user subject slot.
     */
    public CredentialVaultServiceImpl() {
        // The predefined slot is a read-only user slot, so setSecret always refuses it.
        // getCredential builds its subject from the request instead of reading stored secrets.
        slots.put(PREDEFINED_SLOT_USER_JAAS_SUBJECT, new Slot(PREDEFINED_SLOT_USER_JAAS_SUBJECT, defaultSegment,
                SECRET_TYPE_JAAS_SUBJECT, true, true, new HashMap()));
    }

    public Iterator getCredentialTypes() {
        return Arrays.asList(new String[] { PASSIVE, LTPA_TOKEN }).iterator();
    }

    public String getCredentialSlotDescription(String slotName, Locale locale) throws CredentialVaultException {
        // Only attributes keyed by a Locale count, matched by language alone. Locale.US therefore
        // finds an entry under Locale.ENGLISH. With several matches, HashMap order picks one. With
        // none, the result is null.
        for (Iterator it = slot(slotName).attributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() instanceof Locale
                    && ((Locale) entry.getKey()).getLanguage().equals(locale.getLanguage())) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    public Iterator getAccessibleSlots(PortletRequest request) throws CredentialVaultException {
        List accessible = new ArrayList();
        for (Iterator it = slots.values().iterator(); it.hasNext();) {
            Slot slot = (Slot) it.next();
            // Only user slots are listed, in HashMap order.
            if (slot.userSlot) {
                accessible.add(slot);
            }
        }
        return accessible.iterator();
    }

    public void setCredentialSecretBinary(String slotName, byte[] binarySecret, PortletRequest req)
            throws CredentialVaultException {
        Map secret = new HashMap();
        secret.put(BINARY, binarySecret);
        setSecret(slotName, SECRET_TYPE_BYTEARRAY, secret, req);
    }

    public void setCredentialSecretUserPassword(String slotName, String username, char[] password,
            PortletRequest req) throws CredentialVaultException {
        Map secret = new HashMap();
        secret.put(USERID, username);
        // The password is kept as a String under PASSWORD, next to USERID.
        secret.put(PASSWORD, new String(password));
        setSecret(slotName, SECRET_TYPE_USERID_STRING_PASSWORD_STRING, secret, req);
    }

    /**
     * Stores the logged-in user's secret in a user slot of the given type, creating the slot in the default
     * user segment where no slot has the name.
     */
    private void setSecret(String slotName, int secretType, Map secret, PortletRequest req)
            throws CredentialVaultException {
        // Both storing and creating need a user, since the secret is filed under the remote user.
        if (req.getRemoteUser() == null) {
            throw new CredentialVaultException("The user is not logged in");
        }
        Slot slot = (Slot) slots.get(key(slotName));
        if (slot == null) {
            // An unknown name creates a writable user slot in the default user segment with no
            // attributes. createCredentialSlot then files the secret under this user.
            createCredentialSlot(slotName, defaultSegment, new HashMap(), secret, secretType, true, false, req);
        } else if (!slot.userSlot || slot.readOnly || slot.secretType != secretType) {
            throw new CredentialVaultException("Slot " + slot.name + " does not take this user's secret");
        } else {
            // Replaces only this user's earlier secret. Other users keep theirs.
            slot.secrets.put(req.getRemoteUser(), secret);
        }
    }

    public CredentialSlotConfig createCredentialSlot(String slotName, ObjectID segmentId, Map attributes,
            Map secret, int secretType, boolean isUserSlot, boolean isReadOnly, PortletRequest req)
            throws CredentialVaultException {
        String name = key(slotName);
        // A null name becomes "" and is refused here, as is a name that already exists after its
        // directory part is dropped.
        if (name.length() == 0 || slots.containsKey(name)) {
            throw new CredentialVaultException("Slot name '" + name + "' is empty or taken");
        }
        if (!segments.contains(segmentId)) {
            throw new CredentialVaultException("Segment " + segmentId + " is not configured");
        }
        // Only types above SECRET_TYPE_UNDEFINED and up to SECRET_TYPE_JAAS_SUBJECT inclusive
        // pass.
        if (secretType <= SECRET_TYPE_UNDEFINED || secretType > SECRET_TYPE_JAAS_SUBJECT) {
            throw new CredentialVaultException("Secret type " + secretType + " is undefined");
        }
        // A null or empty secret counts as none, and the slot starts without secrets.
        boolean hasSecret = secret != null && !secret.isEmpty();
        if (hasSecret && secretType == SECRET_TYPE_NO_SECRET_DATA) {
            throw new CredentialVaultException("Slot " + name + " takes no secret data");
        }
        Slot slot = new Slot(name, segmentId, secretType, isUserSlot, isReadOnly,
                attributes == null ? new HashMap() : attributes);
        // A user slot files its secret under the remote user, so it needs a logged-in user. A
        // shared slot files it under "" and needs none.
        if (hasSecret && slot.owner(req) == null) {
            throw new CredentialVaultException("The secret of user slot " + name + " needs a logged-in user");
        } else if (hasSecret) {
            slot.secrets.put(slot.owner(req), secret);
        }
        // Put only after every check, so a failed call leaves no slot behind.
        slots.put(name, slot);
        return slot;
    }

    public void deleteCredentialSlot(String slotName) throws CredentialVaultException {
        // An unknown name throws CredentialVaultException.
        slot(slotName).secrets.clear();
    }

    public ObjectID getDefaultUserCredentialSegmentId() throws CredentialVaultException {
        return defaultSegment;
    }

    public List getAllCredentialSegments() throws CredentialVaultException {
        return segments;
    }

    public Credential getCredential(String credentialType, String slotName, Map additionalAttributes,
            PortletRequest request) throws CredentialVaultException {
        Map secret = new HashMap();
        // Passive reads the named slot for the request's owner. With nothing stored, the
        // credential carries an empty map.
        if (PASSIVE.equals(credentialType)) {
            Slot slot = slot(slotName);
            Map stored = (Map) slot.secrets.get(slot.owner(request));
            if (PREDEFINED_SLOT_USER_JAAS_SUBJECT.equals(slot.name)) {
                secret.put(SUBJECT, getUserSubject(request));
            } else if (stored != null) {
                secret = stored;
            }
        } else if (LTPA_TOKEN.equals(credentialType)) {
            secret.put(SUBJECT, getUserSubject(request));
            secret.put(APPLICATION, slotName);
        } else {
            throw new CredentialVaultException("Unknown credential type " + credentialType);
        }
        return new SlotCredential(secret, additionalAttributes);
    }

    public Credential getLTPATokenCredential(String slotUniqueAppName, Map additionalAttributes,
            PortletRequest request) throws CredentialVaultException {
        return getCredential(LTPA_TOKEN, slotUniqueAppName, additionalAttributes, request);
    }

    public Subject getUserSubject(PortletRequest request) throws CredentialVaultException {
        // A new subject on each call holds the user principal when there is one. An anonymous
        // request gets an empty subject.
        Subject subject = new Subject();
        if (request.getUserPrincipal() != null) {
            subject.getPrincipals().add(request.getUserPrincipal());
        }
        return subject;
    }

    /**
     * Returns the slot name without its directory portion, which is ignored.
     */
    private static String key(String slotName) {
        // For example, "dir/sub/mail" gives "mail", a name without '/' stays whole, and "mail/"
        // gives "".
        return slotName == null ? "" : slotName.substring(slotName.lastIndexOf('/') + 1);
    }

    /**
     * Returns the named slot, throwing when there is none.
     */
    private Slot slot(String slotName) throws CredentialVaultException {
        Slot slot = (Slot) slots.get(key(slotName));
        if (slot == null) {
            throw new CredentialVaultException("No slot " + slotName);
        }
        return slot;
    }

    /**
     * A credential segment of this vault, known by its name.
     */
    private static class Segment implements ObjectID {
        private final String name;

        Segment(String name) {
            this.name = name;
        }

        /**
         * The name is what messages and getAllCredentialSegments print.
         */
        public String toString() {
            return name;
        }
    }

    /**
     * A credential slot with its attributes and its secrets, one per user for a user slot.
     */
    private static class Slot implements CredentialSlotConfig {
        private final String name;
        private final ObjectID segmentId;
        private final int secretType;
        private final boolean userSlot, readOnly;
        private final Map attributes;
        /**
         * Owner name to secret map: one entry per user in a user slot, and a single "" entry in a
         * shared slot.
         */
        private final Map secrets = new HashMap();

        Slot(String name, ObjectID segmentId, int secretType, boolean userSlot, boolean readOnly, Map attributes) {
            this.name = name;
            this.segmentId = segmentId;
            this.secretType = secretType;
            this.userSlot = userSlot;
            this.readOnly = readOnly;
            this.attributes = attributes;
        }

        /**
         * Returns whose secret the request reads: the request's user in a user slot, or the shared one.
         */
        String owner(PortletRequest request) {
            // A user slot with no logged-in user gives null as the owner.
            return userSlot ? request.getRemoteUser() : "";
        }

        public String getSlotName() {
            return name;
        }

        public ObjectID getSegmentId() {
            return segmentId;
        }

        public int getSecretType() {
            return secretType;
        }

        public boolean isUserSlot() {
            return userSlot;
        }

        public boolean isReadOnly() {
            return readOnly;
        }
    }

    /**
     * A credential carrying secret data and the attributes it was configured with.
     */
    private static class SlotCredential implements Credential {
        private final Map secret, attributes;

        SlotCredential(Map secret, Map attributes) {
            this.secret = secret;
            this.attributes = attributes;
        }

        public Map getSecret() {
            return secret;
        }

        public Map getAttributes() {
            return attributes;
        }
    }
}
