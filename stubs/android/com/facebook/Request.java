// Stand-in for Facebook SDK 3's Request: the "me" request answers with the open session's user (fields limited to those asked for), or with no user.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;
    private Bundle parameters = new Bundle();

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        // Answers from the session's own fields with no network call and returns nothing, whereas
        // the SDK's executeAsync sends a Graph request and returns a RequestAsyncTask.
        Map<String, Object> fields = session == null ? null : session.getUser();
        final GraphUser user = fields == null ? null : new User(select(fields, parameters.getString("fields")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(user, new Response(user));
                }
            }
        });
    }

    /** The user's fields named in the comma-separated list ("id" always), or all when no list is given. */
    private static Map<String, Object> select(Map<String, Object> fields, String wanted) {
        if (wanted == null) {
            return fields;
        }
        Map<String, Object> selected = new LinkedHashMap<String, Object>();
        for (String name : ("id," + wanted).split(",")) {
            name = name.trim();
            if (fields.containsKey(name)) {
                selected.put(name, fields.get(name));
            }
        }
        return selected;
    }

    private static final class User implements GraphUser {

        private final Map<String, Object> fields;

        User(Map<String, Object> fields) {
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public Map<String, Object> asMap() {
            return fields;
        }

        @Override
        public String getId() {
            Object id = fields.get("id");
            return id == null ? null : id.toString();
        }

        @Override
        public String getUsername() {
            Object name = fields.get("username");
            return name == null ? null : name.toString();
        }
    }
}
