package com.hh.scan.net;

import com.hh.scan.shibie.R;

/**
 * The client of the backend's backup address (R.string.backend_backup_url), which ApiRequests
 * tries when the primary address cannot be reached.
 */
public class BackupApiClient extends ApiClient {

    private static BackupApiClient instance;

    private BackupApiClient() {
        super(R.string.backend_backup_url);
    }

    public static synchronized BackupApiClient getInstance() {
        if (instance == null) {
            instance = new BackupApiClient();
        }
        return instance;
    }
}
