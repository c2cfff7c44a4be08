// Stand-in for Firebase instance ids (not available on these machines): a token made on this
// device, kept until deleteInstanceId.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null)
            token = UUID.randomUUID().toString();
        return new Task<>(new InstanceIdResult(token), null);
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
