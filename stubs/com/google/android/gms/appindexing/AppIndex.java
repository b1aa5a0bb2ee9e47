/*
 * Stand-in for App Indexing's AppIndex (play-services-appindexing is not served). Only the API
 * token the app adds to a GoogleApiClient.Builder; GoogleApiClient.Builder.build() builds its
 * client, which here is an idle client that never connects and indexes nothing.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * Hands GoogleApiClient.Builder an Api whose builder turns out a fresh client on each build, one
 * that reports itself as neither connected nor connecting, asks for no account, sign-in or Google
 * Play services, and reaches no service; the real App Indexing client talks to Google Play
 * services.
 */
public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>(
            "AppIndex.API", new IdleClientBuilder(), new Api.ClientKey<IdleClient>());

    private AppIndex() {
    }

    private static final class IdleClientBuilder extends Api.AbstractClientBuilder<IdleClient, Api.ApiOptions.NoOptions> {
        @Override
        public IdleClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                      Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            return new IdleClient();
        }
    }

    /**
     * A client with no service behind it: it never connects.
     */
    private static final class IdleClient implements Api.Client {
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            // Sign-out is reported complete at once, on the calling thread, with nothing to end.
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
