/*
 * Lets the user write a post with text and chosen photos, uploads each photo, then submits the
 * text with the joined server paths. Photos come from the launching intent and from the image
 * picker, are held in signUploadPhotos and are shown by GridImageAdapter. On send, each photo with
 * a path is tagged and uploaded; uploadMap holds uploads still pending and uploadFailMap holds
 * failed ones. Each upload callback removes its tag and calls uploadForm. Once nothing is pending,
 * uploadForm either queues a retry prompt through mHandler or joins the server paths and calls
 * addSnapShow, which posts the request and on success publishes it as a sticky event before
 * finishing.
 */
package com.selnomex.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.adapter.circle.GridImageAdapter;
import com.lanvomex.adapter.circle.GridListener;
import com.lanvomex.helper.UtilsHelper;
import com.lanvomex.utils.DialogUtils;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.Tools;
import com.lanvomex.utils.network.L;
import com.lanvomex.utils.network.NetTools;
import com.lanvomex.utils.network.Tips;
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.lanvomex.utils.network.listener.UploadFileListener;
import com.lanvomex.utils.network.model.ImageModel;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.NothingResDto;
import com.selnomex.model.circle.AddSnapShowReqDto;
import com.selnomex.widgets.MyGridView;
import com.ruffian.library.RTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布拍拍秀
 */
public class AddSnapShowActivity extends MyBaseActivity {

    /**
     * Its text becomes the request content in addSnapShow.
     */
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.sendButton)
    RTextView sendButton;

    /**
     * Grid of signUploadPhotos; a click at the position just past the last photo opens the picker.
     */
    @BindView(R.id.sign_photo_wall)
    MyGridView signPhotoWall;
    private GridImageAdapter signAdapter;
    /**
     * Uploads started and not yet reported, keyed by tag; empty means every upload of the round
     * has reported back.
     */
    private HashMap<String, ImageModel> uploadMap = new HashMap<>();
    /**
     * Uploads that failed this round, under the same tags; a retry moves them back into uploadMap.
     */
    private HashMap<String, ImageModel> uploadFailMap = new HashMap<>();

    /**
     * Photos shown in the grid and uploaded; the getServerPath values of these models are joined
     * for the request.
     */
    private List<ImageModel> signUploadPhotos = new ArrayList<>();

    /**
     * Any message, whatever its code, shows the retry dialog; it runs on the main thread because
     * the Handler is created while the activity is constructed there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            againUpload();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_addsnapshow);

        init();
    }

    /**
     * 初始化控件
     */
    protected void initView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // The adapter is built on this same list object, so later adds and removals only need
        // notifyDataSetChanged.
        signUploadPhotos = new ArrayList<>();
        signAdapter = new GridImageAdapter(AddSnapShowActivity.this, signUploadPhotos, new GridImageListener());
        signPhotoWall.setAdapter(signAdapter);
        // Photos chosen before this screen opened, passed under the picker's result key.
        ArrayList<String> photos = getIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        for (String path : photos) {
            signUploadPhotos.add(new ImageModel(path));
        }
        signAdapter.notifyDataSetChanged();
    }

    protected void initListener() {


        //发送
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are ignored, so one tap starts only one round
                // of uploads.
                if (!Tools.isFastDoubleClick()) {
                    showProgress(true);
                    // Entries left from an earlier send, pending or failed, are dropped so that
                    // only this round's uploads are counted.
                    uploadMap.clear();
                    uploadFailMap.clear();
                    for (int i = 0; i < signUploadPhotos.size(); i++) {
                        if (!StringUtils.isBlank(signUploadPhotos.get(i).getPath())) {
                            ImageModel imageModel = signUploadPhotos.get(i);
                            // The tag is the path plus the index, e.g. "/x/a.jpg_0", so two
                            // entries with the same path still get distinct keys in uploadMap.
                            signUploadPhotos.get(i).setTag(imageModel.getPath() + "_" + i);
                            uploadMap.put(imageModel.getTag(), signUploadPhotos.get(i));
                            // Each upload reports back through UploadListener under this tag.
                            NetTools.getInstance().fileUpload(imageModel.getTag(), imageModel, new UploadListener());
                        }
                    }
                    // Submits at once when there is nothing to upload, as no callback will follow.
                    uploadForm();
                }
            }
        });


        //选择图片
        signPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Number of further photos allowed; e.g. with 1 photo held, 2 may be picked, and
                // with 3 held the click does nothing.
                int maxNum = 3 - signUploadPhotos.size();
                if (position == signUploadPhotos.size() && maxNum > 0) {
                    boolean showCamera = true;
                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    Intent intent = new Intent(AddSnapShowActivity.this, MultiImageSelectorActivity.class);

                    // whether show camera
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);

                    // max select image amount
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);

                    // select mode (MultiImageSelectorActivity.MODE_SINGLE OR
                    // MultiImageSelectorActivity.MODE_MULTI)
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);

                    // Request code 0 is not checked by onActivityResult, which acts only on
                    // RESULT_OK with a non-empty list.
                    startActivityForResult(intent, 0);// REQUEST_IMAGE
                }
            }

        });
    }

    /**
     * 上传对象完成后,判断上传数量
     */
    public void uploadForm() {
        // Progress is shown again on every call; only the failure branch here and the callbacks of
        // addSnapShow hide it.
        showProgress(true);
        // This is called after the send and after every single upload callback, so it acts only
        // when the last pending upload has reported, or when there was none.
        if (uploadMap.size() <= 0) {
            if (uploadFailMap.size() > 0) {
                //如果有失败重新上传
                showProgress(false);
                // Queued rather than called directly, so the dialog opens after the current upload
                // callback has returned.
                mHandler.sendEmptyMessage(100);
            } else {
                // Example: server paths "a" and "b" with a blank third give "a;b"; with none at
                // all the request carries "".
                String signImageAddress = "";
                for (int i = 0; i < signUploadPhotos.size(); i++) {
                    if (!StringUtils.isBlank(signUploadPhotos.get(i).getServerPath())) {
                        String path = signUploadPhotos.get(i).getServerPath();
                        if (signImageAddress.length() == 0) {
                            signImageAddress = path;
                        } else {
                            signImageAddress = signImageAddress + ";" + path;
                        }
                    }
                }
                addSnapShow(signImageAddress);
            }
        }
    }

    /**
     * 重新上传图片
     */
    private void againUpload() {
        // The dialog shows the failure count. Retry makes the failed entries pending again and
        // uploads them. Cancel leaves both maps as they are, and the next tap on send clears them
        // and starts a new round.
        DialogUtils.createConfirmDialog(this, "", "有" + uploadFailMap.size() + "张图片上传失败,是否重试？", "重试", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The failed entries become the pending set, so uploadForm waits for their
                        // callbacks before submitting.
                        uploadMap.clear();
                        uploadMap.putAll(uploadFailMap);
                        uploadFailMap.clear();


                        // Called before the re-uploads start; while uploadMap holds entries it
                        // only shows progress.
                        uploadForm();
                        //遍历map中的键
                        Iterator iter = uploadMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            ImageModel val = (ImageModel) entry.getValue();
                            // The tag stored on the model is the key it was kept under, so the
                            // callback removes the right entry.
                            NetTools.getInstance().fileUpload(val.getTag(), val, new UploadListener());
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, -1)
                .show();
    }

    /**
     * Sends the text and the ";"-joined image paths. On the success code the server message is
     * shown, and its confirm button posts the request as a sticky event, so a subscriber
     * registering later still receives it, and then closes the screen. Any other code only hides
     * progress.
     */
    public void addSnapShow(String images) {
        final AddSnapShowReqDto reqDto = new AddSnapShowReqDto();
        reqDto.setContent(content.getText().toString());
        reqDto.setImages(images);
        NetTools.getInstance().post("http://app.snapcircle.example/V2/addSnapShow", "http://app.snapcircle.example/V2/addSnapShow", reqDto, new ResponseStringListener() {
            @Override
            public void requestSuccess(String tag, String result) {
                showProgress(false);
                Type type = new TypeReference<BaseResDto<NothingResDto>>() {
                }.getType();
                BaseResDto<NothingResDto> res = JsonResultUtils.parseObject(AddSnapShowActivity.this, result, type);
                if (res != null) {
                    if (res.getErrno() == Tips.SUCCESS_CODE) {


                        DialogUtils.createConfirmDialog(AddSnapShowActivity.this, "", res.getMessage(), "确定", null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().postSticky(reqDto);

                                        AddSnapShowActivity.this.finish();
                                    }
                                }, null, -1)
                                .show();


                    }
                }
            }

            @Override
            public void requestError(String tag, String error) {
                showProgress(false);
                // A network or server failure leaves the photos in place, so sending again
                // re-uploads them all.
                UtilsHelper.showMessageDialog(AddSnapShowActivity.this, "网络异常或服务器错误,请重试!");
            }
        });
    }

    /**
     * 返回结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the picker and the image viewer return here; new photos are appended after the
        // existing ones.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ArrayList<String> photos = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (photos != null && photos.size() != 0) {

                for (String path : photos) {
                    signUploadPhotos.add(new ImageModel(path));
                }

                signAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Receives positions into signUploadPhotos from the grid adapter.
     */
    public class GridImageListener implements GridListener {
        @Override
        public void delImage(int position) {
            // Removal shifts later indices; tags are rebuilt on the next send, so their index
            // suffix stays in step.
            signUploadPhotos.remove(position);
            signAdapter.notifyDataSetChanged();
        }

        @Override
        public void clickImage(int position) {


            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + signUploadPhotos.get(position).getPath()), "image/*");
            startActivityForResult(intent, 1);
        }
    }


    /**
     * Every finish or failure removes its tag from uploadMap and calls uploadForm, so the last
     * callback of a round triggers submission or the retry prompt.
     */
    public class UploadListener implements UploadFileListener {
        @Override
        public void uploadProgress(String tag, Integer... values) {
            // Progress is only logged, using the first value.
            L.d(tag + ":" + values[0]);
        }

        @Override
        public void uploadFinish(String tag, ImageModel model, String result) {
            uploadMap.remove(tag);
            uploadForm();
        }

        @Override
        public void uploadFail(String tag, ImageModel model, String e) {
            // The failure is recorded before the removal, so when uploadForm finds nothing pending
            // it sees the failure and prompts.
            uploadFailMap.put(tag, model);//把刚才失败的还给
            uploadMap.remove(tag);
            uploadForm();
        }
    }
}
