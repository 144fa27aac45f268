package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers a user. The five strings go to GameApi.registerUser in constructor order, so swapping
 * arguments at the call site changes which field each value fills.
 */
class MultiParamRequestTask extends AsyncTask<Void, Void, String> {
	final UndressMeIntroFragment fragment;
	final String first;
	final String second;
	final String third;
	final String fourth;
	final String fifth;
	
	MultiParamRequestTask(UndressMeIntroFragment fragment, String first,
			String second, String third, String fourth, String fifth){
		this.fragment = fragment;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	protected String sendRequest(Void... params) {
		return GameApi.registerUser(fragment.getActivity(), null, first, second, third, fourth, fifth);
	}

	@SuppressLint("NewApi")
	protected void handleResult(String result) {
		super.onPostExecute(result);
		fragment.loadingDialog.dismiss();
		// A fragment that left its screen while registering has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// On success the register dialog closes and the game starts. On null it stays open with
		// the failure dialog shown on top.
		if(result != null){
			fragment.registerDialog.dismiss();
			fragment.startGame();
		}else{
			fragment.registerFailDialog.show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}

}
