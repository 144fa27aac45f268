/*
 * Carries out one unzip job in three stages. It first marks the record downloaded on the main
 * thread, then exports the game file in the background from the given URI and version. Back on the
 * main thread, it starts the pending download, marks the record paused and stores the new download
 * id against it.
 */
package vn.evnedor.ecom.ggame.service;

import android.content.Context;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class UnzipTask extends AsyncTask<String , Void, Void> {
	final UnzipService service;
	
	private Context context;
	private String downloadPending;
	private int localPathData;
	private int versionCode ;
	private long recordId ;
	
	UnzipTask (UnzipService service, Context context, String downloadPending, int localPathData, int versionCode, long recordId) {
		this.service = service;
		this.context = context;
		this.downloadPending = downloadPending;
		this.localPathData = localPathData;
		this.versionCode = versionCode;
		this.recordId = recordId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		GameApi.markDownloaded(context, recordId );
	}

    @Override
    protected Void doInBackground(String... params) {
    	return prepareFile(params);
    }
    
    protected Void prepareFile(String... params) {
        // params[0] is the URI and params[1] the version code as text; a version that is not a
        // number throws NumberFormatException.
        GameApi.exportGameFile (params[0], Integer.parseInt(params[1].toString().trim()));
        
		return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	finishUnzip(result);
    }
    
    protected void finishUnzip(Void result) {
    	// onPostExecute runs only when the task was not cancelled, so a cancelled job never starts
    	// the pending download.
    	long id = GameApi.startDownload(context, downloadPending, localPathData ,versionCode);
		GameApi.markDownloadPaused(context, recordId);
		GameApi.updateDownloadPendingId(context, recordId, id);
    }

}
