/*
 * Lists downloads and opens the detail screen for a tapped entry. loadDownloadedIds queries the
 * downloads provider for rows with status 200 to 1000, an allowed visibility, and data_game equal
 * to 0. refreshAdapter wraps those ids in a new adapter. onCreateView, onActivityCreated and
 * onResume all call refreshAdapter, so the list is rebuilt each time the view is created or the
 * screen resumes. The inflated view is kept and reused when the view is recreated.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.adapter.DownloadedGamesAdapter;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.service.downloads.DownloadsContract;

public class DownloadedGamesFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    /**
     * Makes the refresh in onActivityCreated run only once per instance; the other lifecycle
     * methods refresh every time.
     */
    private boolean initialized;
    private boolean pendingLoad = false;

    /**
     * Inflated once and kept. A later onCreateView removes it from its old parent before returning
     * it, because a view can have only one parent.
     */
    private View rootView;

    private ListView listView;
    private DownloadedGamesAdapter adapter;

    /**
     * Returns the ids of matching rows whose data_game is 0, in cursor order. No matches gives a
     * zero-length array. The cursor is closed before the ids are copied into the primitive array.
     */
    private long[] loadDownloadedIds() {
        Cursor cursor = getActivity().getContentResolver().query(
                DownloadsContract.CONTENT_URI,
                new String[] { "_id", "status", "uri", "uri_data",
                        "local_path_data", "data_game" },
                "(status >= '200') AND (status <= '1000') AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
                null, null);

        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (cursor
                    .getInt(cursor.getColumnIndex("data_game")) == 0) {
                ids.add(cursor.getLong(cursor
                        .getColumnIndex("_id")));
            }
        }

        cursor.close();

        long[] result = new long[ids.size()];

        for (int i = 0; i < ids.size(); i++)
            result[i] = ids.get(i);

        return result;
    }

    private void refreshAdapter() {
        long[] ids = loadDownloadedIds();

        // A fresh adapter replaces the old one each time, and onItemClick reads from whichever
        // adapter is current.
        adapter = new DownloadedGamesAdapter(getActivity(), ids);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!initialized) {
            initialized = true;
            refreshAdapter();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.custom_downloaded, container,
                    false);
            listView = (ListView) rootView.findViewById(R.id.listgame_listview);
            listView.setOnItemClickListener(this);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Runs on every call, including when the kept view is reused.
        refreshAdapter();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Expects the adapter's items to be GameInfo; a null item is ignored.
        GameInfo gameInfo = (GameInfo) adapter.getItem(position);

        if (gameInfo != null) {
            Intent i = new Intent(getActivity(), GameDetailActivity.class);
            i.putExtra("arg_game", gameInfo.toBundle());
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshAdapter();
    }
}
