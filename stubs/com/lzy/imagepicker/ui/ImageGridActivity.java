// Stand-in for imagepicker's ImageGridActivity (no registry serves it): lists the device's images
// from MediaStore, lets the user tick up to ImagePicker's select limit, and hands the chosen ones
// back as ImagePicker.RESULT_CODE_ITEMS with an ArrayList<ImageItem> under EXTRA_RESULT_ITEMS.
// With the "TAKE" extra it asks the device's camera app for a photo instead. Nothing chosen (or
// no camera app) answers RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    private static final int REQUEST_TAKE = 1001;

    private final List<String> imagePaths = new ArrayList<>();
    private ListView listView;
    private int selectLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker imagePicker = ImagePicker.getInstance();
        selectLimit = imagePicker.isMultiMode() ? imagePicker.getSelectLimit() : 1;

        if (getIntent().getBooleanExtra("TAKE", false)) {
            if (savedInstanceState == null) {
                takePhoto();
            }
            return;
        }

        List<String> names = new ArrayList<>();
        loadImages(names);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        // The picker is a plain list of display names with one check per row, unlike the library's
        // grid of thumbnails with a folder list and a preview screen.
        listView.setChoiceMode(selectLimit > 1 ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, selectLimit > 1
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && listView.getCheckedItemCount() > selectLimit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ImageGridActivity.this, "最多选择" + Math.max(selectLimit, 0) + "张图片",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView emptyView = new TextView(this);
        emptyView.setText("没有图片");
        root.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(emptyView);

        Button doneButton = new Button(this);
        doneButton.setText("完成");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithChecked();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /** Newest first; no images (or no permission to read them) leaves the list empty. */
    private void loadImages(List<String> names) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    String name = cursor.getString(1);
                    imagePaths.add(path);
                    names.add(name != null ? name : new File(path).getName());
                }
            }
        } catch (RuntimeException e) {
            imagePaths.clear();
            names.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void finishWithChecked() {
        ArrayList<ImageItem> items = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < imagePaths.size(); i++) {
            if (checked.get(i)) {
                items.add(itemOf(imagePaths.get(i)));
            }
        }
        finishWith(items);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finishWith(new ArrayList<ImageItem>());
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE);
    }

    /** The camera app hands back a small bitmap under "data"; it is saved to a file here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        // Only the camera app's small thumbnail bitmap from the "data" extra is used, and it is
        // saved as a JPEG in the cache folder. The library instead has the camera write a
        // full-size photo to an output file that it passes in.
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (bitmap != null) {
            File file = new File(getCacheDir(), "take_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                items.add(itemOf(file.getAbsolutePath()));
            } catch (IOException e) {
                Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        finishWith(items);
    }

    private ImageItem itemOf(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    private void finishWith(ArrayList<ImageItem> items) {
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }
}
