/*
 * Subclasses the Firebase instance ID service without adding or overriding any behavior.
 */
package info.torvarix.wort.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class WortFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
