/*
 * Lists the jury slots open to the user; each row shows its remaining places and a button that
 * asks the server whether the user may judge that slot. checkJury sends the slot's jury id through
 * NetTools. When the reply parses to the success code, it opens ReviewInfoActivity with the slot
 * in the bundle; any other reply leaves the screen as it is. The hosting context must be a
 * MyBaseActivity for that navigation.
 */
package com.lanvomex.adapter.works;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.activity.works.ReviewInfoActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.works.CheckJuryReqDto;
import com.selnomex.model.works.JuryListInfo;
import com.ruffian.library.RTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReviewListAdapter extends BaseAdapter {
    private ArrayList<JuryListInfo> datalist;
    private Context context;
    /**
     * Static, so every instance shares the inflater from the context of the most recently
     * constructed adapter.
     */
    private static LayoutInflater inflater = null;

    public ReviewListAdapter(Context context, ArrayList<JuryListInfo> lst) {
        this.context = context;
        this.datalist = lst;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addList(ArrayList<JuryListInfo> list) {
        datalist.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItemData(int position, JuryListInfo info) {
        datalist.set(position,info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the element at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Rows are reused as given; the two views are looked up on every bind, with no holder
        // cache.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_review_listview, null);
        }

        RTextView wyps = (RTextView) vi.findViewById(R.id.wypsRTextView);
        TextView symeTextView = (TextView) vi.findViewById(R.id.symeTextView);
        final JuryListInfo info = datalist.get(position);
        if(info != null) {
            symeTextView.setText("剩余名额：" +info.getRemainNum());

            // The listener is set again on each bind, so a reused row sends the current slot's
            // jury id.
            wyps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkJury(info);
                }
            });
        }
        return vi;
    }
    /**
     * Builds the request from the slot's jury id; the same address serves as the request tag.
     */
    private void checkJury(final JuryListInfo info) {
        CheckJuryReqDto checkJuryReqDto = new CheckJuryReqDto();
        checkJuryReqDto.setJuryId(info.getJuryId());
        NetTools.getInstance().get("http://api.service.example/V2/checkJury", "http://api.service.example/V2/checkJury", checkJuryReqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {

                Type resultType = new TypeReference<BaseResDto<List<JuryListInfo>>>() {
                }.getType();
                BaseResDto<NothingResDto> dto = JsonResultUtils.parseObject(context, result, resultType);
                // Only a parsed reply with the success errno opens the review screen; a null parse
                // or any other errno does nothing here.
                if(dto != null && dto.getErrno() == Tips.SUCCESS_CODE) {
                    Bundle bundle = new Bundle();
                    // The slot object goes into the bundle under "info" for ReviewInfoActivity.
                    bundle.putSerializable("info", info);

                    ((MyBaseActivity) context).startActivity(ReviewInfoActivity.class, bundle);
                }
            }

            @Override
            public void requestError(String tag, String msg) {

            }
        });
    }
}
