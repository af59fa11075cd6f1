/*
 * Provides a compound view with a text field and a send button that posts a letter for the current
 * onlyId. A click reads the typed text, and letter builds a LetterReqDto and posts it through the
 * shared NetTools instance. The reply is parsed into a BaseResDto, and the outcome goes to the
 * listener given to init, if there is one. init should run before the first click, because the
 * click handler reads whatever onlyId holds at that moment.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.message.LetterReqDto;

import java.lang.reflect.Type;

public class LetterButton extends RelativeLayout {

    private Context context;
    private EditText contentEditText;
    private Button sendButton;
    /**
     * Optional outer callback; every use is null-checked, so a button without one still sends and
     * clears, but reports nothing.
     */
    private ResponseStringListener myListener;
    private String onlyId;
    private String tag;

    public LetterButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_letter, null);
        addView(myView);

        this.context = context;
        contentEditText = (EditText) myView.findViewById(R.id.letterContent);
        sendButton = (Button) myView.findViewById(R.id.letterSend);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onlyId and the text are read at click time, so a later init call changes the
                // recipient for the sends after it.
                letter(context, onlyId, contentEditText.getText().toString());
            }
        });
    }

    public void init(String onlyId, ResponseStringListener listener){
        this.onlyId = onlyId;
        this.myListener = listener;
    }

    public void letter(final Context context, String onlyId, String content){
        // With a blank token the method returns without sending or calling the listener, and the
        // typed text stays in the field.
        if (!StringUtils.isBlank(MyApplication.getToken())) {
            LetterReqDto reqDto = new LetterReqDto();
            reqDto.setOnlyid(onlyId);
            reqDto.setContent(content);
            NetTools.getInstance().post("https://app.sample.example/V2/letter", "https://app.sample.example/V2/letter", reqDto, new ResponseStringListener() {
                @Override
                public void requestSuccess(String tag, String result) {
                    // The anonymous TypeReference subclass captures the full generic type, which
                    // lets the parser fill the nested NothingResDto.
                    Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                    }.getType();
                    BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(context, result, type);
                    // A null parse result and any errno other than Tips.SUCCESS_CODE both count as
                    // failure; only success clears the input.
                    if (res != null && res.getErrno() == Tips.SUCCESS_CODE){
                        contentEditText.setText("");
                        if (myListener != null) {
                            myListener.requestSuccess(tag, result);
                        }
                    }else {
                        // The raw response body, not a parsed message, is what the listener
                        // receives here.
                        if (myListener != null) {
                            myListener.requestError(tag, result);
                        }
                    }
                }

                @Override
                public void requestError(String tag, String error) {
                    if (myListener != null) {
                        myListener.requestError(tag, error);
                    }
                }
            });
        }
    }
}
