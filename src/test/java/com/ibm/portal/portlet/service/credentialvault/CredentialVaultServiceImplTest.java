/*
 * Tests the in-memory credential vault through mock portlet requests whose remote user and
 * principal name the owner of each secret. A slot is made with createCredentialSlot or by setting
 * a secret under a new name. It is read back with getCredential in PASSIVE mode. The tests cover
 * per-user separation, the predefined JAAS subject slot, LTPA token credentials, descriptions by
 * locale, refused slot and secret combinations, and deletion, where only the part of a slot name
 * after the last slash counts.
 */
package com.ibm.portal.portlet.service.credentialvault;

import static com.ibm.portal.portlet.service.credentialvault.CredentialVaultService.*;
import static com.ibm.portal.portlet.service.credentialvault.CredentialVaultServiceImpl.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.portal.ObjectID;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.portlet.MockPortletRequest;

/**
 * Tests the in-memory credential vault through portlet requests of logged-in and anonymous users.
 */
class CredentialVaultServiceImplTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a new vault.
     */
    private final CredentialVaultService vault = new CredentialVaultServiceImpl();
    private final PortletRequest alice = as("alice");

    /**
     * Passing null gives a request with neither remote user nor principal, which the vault handles
     * as anonymous.
     */
    static MockPortletRequest as(String user) {
        MockPortletRequest request = new MockPortletRequest();
        request.setRemoteUser(user);
        // Principal has getName as its only abstract method, so a lambda returning the user name
        // serves as the principal.
        request.setUserPrincipal(user == null ? null : (Principal) () -> user);
        return request;
    }

    /**
     * Reads in PASSIVE mode without attributes and returns only the secret map of the credential.
     */
    private Map secret(String slotName, PortletRequest request) throws CredentialVaultException {
        return vault.getCredential(PASSIVE, slotName, null, request).getSecret();
    }

    @Test
    void keepsSecretsAndHandsOutCredentials() throws Exception {
        Map description = Collections.singletonMap(Locale.ENGLISH, "Mail");
        CredentialSlotConfig mail = vault.createCredentialSlot("mail", vault.getDefaultUserCredentialSegmentId(),
                description, null, SECRET_TYPE_USERID_STRING_PASSWORD_STRING, true, false, alice);
        // The password goes in as a char array but is read back as the String "pw" under PASSWORD.
        vault.setCredentialSecretUserPassword("mail", "al", "pw".toCharArray(), alice);
        // No slot named key exists yet, so setting a binary secret creates it for alice.
        vault.setCredentialSecretBinary("key", new byte[] { 7 }, alice);
        assertEquals("pw", secret("mail", alice).get(PASSWORD));
        assertArrayEquals(new byte[] { 7 }, (byte[]) secret("key", alice).get(BINARY));
        // The description was stored for Locale.ENGLISH and is found for Locale.US, which shares
        // its language; Locale.GERMAN has no entry and yields null.
        assertEquals("Mail", vault.getCredentialSlotDescription("mail", Locale.US));
        assertNull(vault.getCredentialSlotDescription("mail", Locale.GERMAN));
        List accessible = new ArrayList();
        vault.getAccessibleSlots(alice).forEachRemaining(accessible::add);
        assertTrue(accessible.contains(mail));
        Map attributes = Collections.singletonMap("realm", "mail");
        // The LTPA token secret carries the application name and the same subject that
        // getUserSubject returns for the request.
        Map token = vault.getLTPATokenCredential("app", attributes, alice).getSecret();
        assertEquals("app", token.get(APPLICATION));
        assertEquals(vault.getUserSubject(alice), token.get(SUBJECT));
        // Attributes passed to getCredential come back unchanged on the returned credential.
        assertEquals(attributes, vault.getCredential(PASSIVE, "mail", attributes, alice).getAttributes());
    }

    @Test
    void ignoresTheDirectoryAndKeepsTheSlotOnDelete() throws Exception {
        // The directory a/b/ is dropped, so the secret lands in slot key; deleting c/key also hits
        // key, empties its secret and leaves the slot readable.
        vault.setCredentialSecretBinary("a/b/key", new byte[] { 7 }, alice);
        assertNotNull(secret("key", alice).get(BINARY));
        vault.deleteCredentialSlot("c/key");
        assertTrue(secret("key", alice).isEmpty());
        assertThrows(CredentialVaultException.class, () -> vault.deleteCredentialSlot("none"));
    }

    @Test
    void refusesWhatTheSlotDoesNotTake() throws Exception {
        // Takes the second segment the vault lists, so at least two segments must exist.
        ObjectID segment = (ObjectID) vault.getAllCredentialSegments().get(1);
        vault.createCredentialSlot("ro", segment, null, null, SECRET_TYPE_BYTEARRAY, true, true, alice);
        vault.setCredentialSecretUserPassword("pw", "al", "pw".toCharArray(), alice);
        // An anonymous request may not create the new slot.
        assertThrows(CredentialVaultException.class, () -> vault.setCredentialSecretBinary("new", null, as(null)));
        assertThrows(CredentialVaultException.class, () -> vault.setCredentialSecretBinary("ro", null, alice));
        // Slot pw was made by setting a user ID and password, so a binary secret does not fit its
        // type.
        assertThrows(CredentialVaultException.class, () -> vault.setCredentialSecretBinary("pw", null, alice));
        // An ObjectID that the vault did not hand out is not a known segment.
        assertThrows(CredentialVaultException.class, () -> vault.createCredentialSlot("s", new ObjectID() {
        }, null, null, SECRET_TYPE_BYTEARRAY, true, false, alice));
        // x/ro reduces to ro, which already exists.
        assertThrows(CredentialVaultException.class,
                () -> vault.createCredentialSlot("x/ro", segment, null, null, SECRET_TYPE_BYTEARRAY, true, false, alice));
        // 9 is not one of the secret type constants.
        assertThrows(CredentialVaultException.class,
                () -> vault.createCredentialSlot("u", segment, null, null, 9, true, false, alice));
        assertThrows(CredentialVaultException.class, () -> vault.createCredentialSlot("n", segment, null,
                Collections.singletonMap("k", "v"), SECRET_TYPE_NO_SECRET_DATA, false, false, alice));
        // Any mode other than PASSIVE is refused.
        assertThrows(CredentialVaultException.class, () -> vault.getCredential("Other", "ro", null, alice));
    }

    @Test
    void hidesOneUsersSecretFromAnother() throws Exception {
        vault.setCredentialSecretUserPassword("mail", "al", "pw".toCharArray(), alice);
        // Bob reads alice's slot name but gets an empty secret, because secrets are kept per user.
        assertTrue(secret("mail", as("bob")).isEmpty());
    }

    @Test
    void predefinedSlotHoldsEachUsersSubject() throws Exception {
        // The predefined slot needs no setup and returns a subject whose first principal is the
        // requesting user.
        Subject subject = (Subject) secret(PREDEFINED_SLOT_USER_JAAS_SUBJECT, as("bob")).get(SUBJECT);
        assertEquals("bob", ((Principal) subject.getPrincipals().iterator().next()).getName());
        // For an anonymous request the subject exists but holds no principals.
        assertTrue(vault.getUserSubject(as(null)).getPrincipals().isEmpty());
    }
}
