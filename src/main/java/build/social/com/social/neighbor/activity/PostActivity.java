/*
 * Compose screen for a new post: the user enters a title and content, attaches up to three
 * pictures from the camera or gallery, and publishes everything in one xUtils HttpUtils POST to
 * addBbsCon.aspx. Pictures live in three parallel lists: mPictureBitmaps, mBitmapList (the
 * adapter's copy, refilled by setData) and mPictureFiles (PNG copies on external storage that are
 * sent as body parts). Index i means the same picture in all three lists. Tapping the add tile
 * opens ModifyAvatarFragment to choose camera or gallery, and the chosen image returns through
 * onActivityResult. After a successful response the activity sets result 101 and finishes; after a
 * failure it stays open.
 */
package build.social.com.social.neighbor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.fragment.ModifyAvatarFragment;
import build.social.com.social.utils.FileUtil;
import build.social.com.social.utils.ImageThumbnail;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PostActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Result code handed back after a successful response; MinePublishPostActivity reloads when it
     * sees 101 for its request 100.
     */
    private final int postResult = 101;
    private final String TAG = PostActivity.class.getSimpleName();
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.et_tittle)
    EditText etTittle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Category id taken from the launching intent and sent with the post as bbsThreeClassId.
     */
    private String bbsThreeClassId;
    /**
     * Adapter's copy of the pictures; the PictureAdapter constructor creates it, so it is null
     * until initGridView has run.
     */
    private ArrayList<Bitmap> mBitmapList;
    @Bind(R.id.gvPicture)
    GridView gvPicture;
    private PictureAdapter mPictureAdapter;
    /**
     * Pictures in the order they were added; this is the list onDestroy recycles.
     */
    private ArrayList<Bitmap> mPictureBitmaps = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Request code for the camera capture, whose output goes to tmp.jpg on external storage.
     */
    private static int REQUEST_CODE = 3;
    private HttpUtils httpUtils;

    /**
     * 图片集合
     */
    private ArrayList<File> mPictureFiles = new ArrayList<>();
    private int mPicturesSaved;
    /**
     * 相册取得图片uri
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private final int MAX_PICTURE = 3; // 最多上传图片数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // bind must come before initGridView, which uses gvPicture; initGridView also creates
        // mBitmapList before any picture result can reach it.
        ButterKnife.bind(this);
        initView();
        initData();
        initGridView();

    }

    private void initView() {
        // Requires the launching intent to carry an extras bundle, because getExtras is used
        // without a check.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            bbsThreeClassId = extras.getString("bbsThreeClassId");
        }
        TextView tv_email_title = (TextView) findViewById(R.id.tv_emailtitle);
        tv_email_title.setText("发帖");
        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setVisibility(View.VISIBLE);
        tv_add_address.setText("发布");
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);

        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
    }

    private void initData() {
        // 设置请求超时为5秒
        httpUtils = new HttpUtils(5 * 1000);
        // A cache expiry of 0 keeps each publish response from being served out of the xUtils HTTP
        // cache.
        httpUtils.configCurrentHttpCacheExpiry(0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_add_address://发布
                publishPost();
                break;
        }
    }

    /**
     * 发布
     */
    private void publishPost() {
        String title = etTittle.getText().toString();
        String content = etContent.getText().toString();
        // Title and content must both be non-empty; pictures are optional.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, "标题或内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams requestParams = new RequestParams();
        // Every text field goes in the query string, including the icon, nickname and RID read
        // from SPHelper; only pictures go in the body.
        requestParams.addQueryStringParameter("tp","1");
        requestParams.addQueryStringParameter("bbsThreeClassId",bbsThreeClassId);
        requestParams.addQueryStringParameter("title",title);
        requestParams.addQueryStringParameter("con",content);
        requestParams.addQueryStringParameter("rImg",SPHelper.getBaseMsg(this,"userIcon",""));
        requestParams.addQueryStringParameter("rName",SPHelper.getBaseMsg(this,"userNickName",""));
        requestParams.addQueryStringParameter("rId",SPHelper.getBaseMsg(this,"RID",""));
        Log.d(TAG, "图片集合长度:" + mPictureFiles.size()+"::"+SPHelper.getBaseMsg(this,"userIcon",""));
        Log.d(TAG, "我的Id:" + SPHelper.getBaseMsg(this,"RID",""));

        // Each file becomes a body part named after its own file name, e.g. temp1.png and
        // temp2.png, which makes the request multipart.
        for (int i = 0; i < mPictureFiles.size(); i++) {
            requestParams.addBodyParameter(mPictureFiles.get(i).getName(), mPictureFiles.get(i));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ConsBaseURL.getUrl(this) + "addBbsCon.aspx", requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "发帖成功:" + responseInfo.result);
                // The success toast depends only on the response text containing the character 1
                // anywhere; the result code is set and the activity closes either way.
                if (responseInfo.result.toString().contains("1")) {
                    Toast.makeText(PostActivity.this, "发帖成功", Toast.LENGTH_SHORT).show();
                }
                initResult();
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "发帖失败" + e+"::"+e.getMessage()+"::"+s);
                // On failure the screen stays open with its text and pictures, so publishing can
                // be tried again.
                Toast.makeText(PostActivity.this, "发帖失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initResult() {
        Intent intent = new Intent();
        // Sets result 101 with an empty intent; the caller reads only the code.
        setResult(postResult, intent);
    }



    private void initGridView() {
        mPictureAdapter = new PictureAdapter(this);
        gvPicture.setAdapter(mPictureAdapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(position);
                // The add tile has no picture to remove.
                if (position >= mBitmapList.size()) {
                    return;
                }
                // The same index is removed from all three lists to keep them aligned. For
                // example, with three pictures, tapping position 1 drops the second one, and the
                // grid then shows two pictures plus the add tile.
                view.setVisibility(View.GONE);
                mBitmapList.remove(position);
                mPictureBitmaps.remove(position);
                mPictureFiles.remove(position);
                mPictureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only mPictureBitmaps is recycled; mBitmapList holds the same Bitmap objects, so each
        // bitmap is recycled once.
        if (mPictureBitmaps != null) {
            for (Bitmap mPictureBitmap : mPictureBitmaps) {
                if (mPictureBitmap != null && !mPictureBitmap.isRecycled()) {
                    mPictureBitmap.recycle();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery pick: the content URI is mapped to a file, decoded with ImageThumbnail, and
        // rotated by the degree ImageThumbnail reads from that file before being added.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;
            File file0 = null;
            if (data !=null){
                if(data != null && data.getData() != null){
                    file0 = ImageThumbnail.getFileFromMediaUri(this, data.getData());
                }
            }
            // A picture that maps to no file is not added.
            if (file0 == null) {
                return;
            }
            try {
                bitmap = ImageThumbnail.getBitmapFormUri(this, Uri.fromFile(file0));
            } catch (IOException e) {
                e.printStackTrace();
            }
            int degree = ImageThumbnail.getBitmapDegree(file0.getAbsolutePath());
            bitmap = ImageThumbnail.rotateBitmapByDegree(bitmap, degree);
            // If decoding threw, bitmap may be null; saveAndUploadPhoto1 adds nothing in that
            // case.
            saveAndUploadPhoto1(bitmap);

        }
        // The gallery case has already been handled above, and its request code differs from
        // REQUEST_CODE, so this check only guards the camera branch.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // The camera wrote its picture to tmp.jpg because showPictureDialogFragment passed
            // that path as EXTRA_OUTPUT, so the data intent is not read here.
            Bitmap photoBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/tmp.jpg");
            // 照相获取图片压缩
            if (photoBitmap != null) {
                // 判断是否需要纠正方向
                int orientation = ImageThumbnail.readPictureDegree(Environment.getExternalStorageDirectory() + "/tmp.jpg");
                Bitmap newbitmap = ImageThumbnail.rotaingImageView(orientation, photoBitmap);
                // Both sides are divided by one thumbnail scale for a 640x960 target; for example,
                // a scale of 4 turns 2560x3840 into 640x960.
                int scale = ImageThumbnail.reckonThumbnail(newbitmap.getWidth(), newbitmap.getHeight(), 640, 960);
                Bitmap zoomBitmap = ImageThumbnail.PicZoom(newbitmap, newbitmap.getWidth()
                        / scale, newbitmap.getHeight() / scale);
                newbitmap.recycle();
                // Only the scaled copy enters the picture lists and is uploaded.
                saveAndUploadPhoto1(zoomBitmap);
            }
        }

    }


    /**
     * Adds a picture to the grid and saves it as temp<N>.png, where N counts the pictures saved
     * so far, so a removed picture's number is not reused: the first is temp1.png. This keeps mPictureBitmaps and mPictureFiles the same length and in
     * the same order.
     */
    private void saveAndUploadPhoto1(Bitmap mBitmap) {
        if (mBitmap == null) {
            return;
        }
        mPictureBitmaps.add(mBitmap);
        // setData refills mBitmapList from mPictureBitmaps and redraws the grid, which moves the
        // add tile along or, at three pictures, drops it.
        mPictureAdapter.setData(mPictureBitmaps);
        int int_temp = ++mPicturesSaved;
        File mFile = new File(Environment.getExternalStorageDirectory(), "temp" + int_temp + ".png");
        FileUtil.saveBitmap2File(mBitmap, mFile);
        mPictureFiles.add(mFile);
    }

    private void showPictureDialogFragment() {
        Log.d(TAG, "被点击了");
        final ModifyAvatarFragment avatarFragment = new ModifyAvatarFragment();
        avatarFragment.setOperationListener(new ModifyAvatarFragment.AvatarOperationListener() {

            @Override
            public void handleByOperationType(int operationType) {

                // The chooser is dismissed before either intent is launched.
                avatarFragment.dismiss();

                if (operationType == ModifyAvatarFragment.OPERATION_CAMERA) {
                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定调用相机拍照后照片的储存路径
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "tmp.jpg")));
                    // While the activity is finishing, the choice is dropped and nothing is
                    // launched.
                    if (isFinishing()) {
                        return;
                    }
                    startActivityForResult(mIntent, REQUEST_CODE);
                } else if (operationType == ModifyAvatarFragment.OPERATION_UPLOAD) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (isFinishing()) {
                        return;
                    }
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            }
        });
        avatarFragment.show(getSupportFragmentManager(), "picture_dialog_fragment");
    }

    private void bitmapCrop(Uri selectedImage, int height, int width) {
        // Requests a square 1:1 crop from the system crop action, returned inline in the result
        // intent, under request code 102.
        Intent mCropIntent = new Intent("com.android.camera.action.CROP");
        mCropIntent.setDataAndType(selectedImage, "image/*");
        mCropIntent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        mCropIntent.putExtra("aspectX", 1);
        mCropIntent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高像素
        mCropIntent.putExtra("outputX", height);
        mCropIntent.putExtra("outputY", width);
        mCropIntent.putExtra("noFaceDetection", true);
        mCropIntent.putExtra("return-data", true);
        startActivityForResult(mCropIntent, 102);

    }


    /**
     * Same steps as saveAndUploadPhoto1, but the bitmap comes from the result's "data" extra, as a
     * crop with return-data supplies it; with no extras or no bitmap, nothing changes.
     */
    private void saveAndUploadPhoto(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap mBitmap = (Bitmap) bundle.getParcelable("data");
            if (mBitmap == null) {
                return;
            }
            mPictureBitmaps.add(mBitmap);
            mPictureAdapter.setData(mPictureBitmaps);
            int int_temp = ++mPicturesSaved;
            File mFile = new File(Environment.getExternalStorageDirectory(), "temp" + int_temp + ".png");
            FileUtil.saveBitmap2File(mBitmap, mFile);
            mPictureFiles.add(mFile);
        }
    }

    /**
     * Grid adapter over mBitmapList that adds one extra add tile while there are fewer than three
     * pictures.
     */
    private class PictureAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInfalter;

        public PictureAdapter(Context context) {
            this.mContext = context;
            this.mInfalter = LayoutInflater.from(context);
            // Creates the activity-level list that the grid click handler and onActivityResult
            // later rely on.
            mBitmapList = new ArrayList<>();
        }

        public void setData(ArrayList<Bitmap> bitmaps) {
            mBitmapList.clear();
            if (bitmaps != null) {
                mBitmapList.addAll(bitmaps);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Tiles are the pictures plus an add tile below three: 0 pictures give 1 tile, 2 give
            // 3 tiles, and 3 give 3 tiles with no add tile.
            return mBitmapList.size() < 3 ? mBitmapList.size() + 1 : mBitmapList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // The add tile's position has no picture, so it maps to null.
            return mBitmapList.size() > position ? mBitmapList.get(position) : null;
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        showPictureDialogFragment();
                    }
                }.start();
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated for every position, so no image, listener or visibility
            // carries over from a recycled tile.
            convertView = mInfalter.inflate(R.layout.item_add_picture, parent, false);
            ImageView ivPicture = (ImageView)
                    convertView.findViewById(R.id.iv_picture);
            ImageView ivDelete = (ImageView)
                    convertView.findViewById(R.id.iv_delete);
            int listSize = mBitmapList.size();
            // With 1 or 2 pictures, the position equal to the size is the add tile; with 3, every
            // position is a picture; with 0, the single tile is the add tile.
            if (listSize < 3 && listSize > 0) {
                if (position != listSize) {
                    ivPicture.setImageBitmap(mBitmapList.get(position));
                } else {
                    ivPicture.setImageResource(R.drawable.icon_add_normal);
                    ivDelete.setVisibility(View.GONE);
                    ivPicture.setOnClickListener(clickListener);
                }
            } else if (listSize == 3) {
                ivPicture.setImageBitmap(mBitmapList.get(position));

            } else {
                ivPicture.setImageResource(R.drawable.icon_add_normal);
                ivDelete.setVisibility(View.GONE);
                ivPicture.setOnClickListener(clickListener);
            }

            return convertView;
        }
    }
}
