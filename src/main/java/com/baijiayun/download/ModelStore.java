/*
 * Persistence callbacks a task uses to save or drop download models.
 */
package com.baijiayun.download;

interface ModelStore {

    void saveModel(DownloadModel downloadModel);

    void removeModel(DownloadModel downloadModel);
}
