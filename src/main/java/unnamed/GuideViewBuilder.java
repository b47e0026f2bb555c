/*
 * Builds a guide screen by inflating a layout that holds a ViewPager. It fills a dots row with one
 * dot per guide image and places a movable cursor dot at a computed start offset. It then creates
 * one page per image, showing the go button only on the last page. The fields views, cursorImage,
 * itemWidth, currentPage and listener are shared with the pager adapter, the page-change listener
 * and the button listener. createView needs an Activity context, since it casts the context to get
 * the inflater and display metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xj.SGPhone.AYActivicy.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 模块：导航显示工具类
 * Builds a paged guide of full-screen images with a row of dots and a moving cursor dot above
 * them.
 */
public class GuideViewBuilder {

    private Context context;
    /**
     * Background drawable IDs for the pages, in display order; its size sets how many pages and
     * dots are built.
     */
    private ArrayList guideImages;
    List views;
    private LayoutInflater inflater;
    DialogDismissListener listener;

    ImageView cursorImage;
    
    private int startOffset = 0;
    /**
     * Pixel step between dots, used both for the cursor's start offset and for each page-change
     * animation; createView sets it to 26.
     */
    int itemWidth;    
    /**
     * Index of the page the cursor sits over; GuidePageChangeListener updates it on each
     * selection.
     */
    int currentPage = 0;

    public GuideViewBuilder(Context context, DialogDismissListener listener) {
        this.context = context;
        this.listener = listener;
        guideImages = new ArrayList();
        guideImages.add(R.drawable.h0);
        guideImages.add(R.drawable.h1);
        guideImages.add(R.drawable.h2);
        guideImages.add(R.drawable.h3);

    }

    public View createView() {
        inflater = ((Activity) context).getLayoutInflater();

        View currentView = inflater.inflate(R.layout.logo_hd_main_list_view,
                null);

        // 将要分页显示的View装入数组中
        views = new ArrayList();

        LinearLayout dotsLayout = (LinearLayout) currentView
                .findViewById(R.id.linearLayoutImage);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);

        ImageView cursorView = new ImageView(context);
        InputStream is = context.getResources().openRawResource(
                R.drawable.hd_dian_1);
        Bitmap cursorBitmap = BitmapFactory.decodeStream(is);
        cursorView.setScaleType(ScaleType.MATRIX);
        cursorView.setImageBitmap(cursorBitmap);
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutP.weight = 7;
        LinearLayout cursorLayout = (LinearLayout) currentView
                .findViewById(R.id.layout_topmenu);
        cursorLayout.setOrientation(LinearLayout.HORIZONTAL);
        cursorLayout.setGravity(Gravity.CENTER);
        
        cursorLayout.addView(cursorView, layoutP);        

        this.cursorImage = cursorView;
        
        itemWidth = 26;
        
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(
                dm);

        int screenWidth = dm.widthPixels;

        // Picks the cursor's starting x from the screen width and image count. With 4 images on a
        // 480-pixel-wide screen, the even branch gives 240 - 104 + 13 + 13 + 26 = 188.
        if(guideImages.size() == 1 || guideImages.size() == 0){
            startOffset = (screenWidth / 2) - guideImages.size() * itemWidth + itemWidth / 2;           
        }else if(guideImages.size() == 2){
            startOffset = (screenWidth / 2) - guideImages.size() * itemWidth + itemWidth / 2 + itemWidth * ((guideImages.size() + 1)% 2) / 2;
        }else if(guideImages.size() == 3){
            startOffset = (screenWidth / 2) - guideImages.size() * itemWidth + itemWidth / 2 + itemWidth;
        }else{
            if(guideImages.size() % 2 == 0){
                startOffset = (screenWidth / 2) - guideImages.size() * itemWidth + itemWidth / 2 + itemWidth * ((guideImages.size() + 1)% 2) / 2 + itemWidth;
            }else{
                startOffset = (screenWidth / 2) - guideImages.size() * itemWidth + itemWidth / 2 + 2 * itemWidth;
            }
        }

        // The translate matrix takes effect because the scale type is MATRIX; later page
        // animations move relative to this start.
        Matrix matrix = new Matrix();
        matrix.postTranslate(startOffset, 0);        
        cursorImage.setImageMatrix(matrix);        
        
        for (int i = 0; i < guideImages.size(); i++) {
            ImageView imageView = new ImageView(context);
            InputStream in = context.getResources().openRawResource(
                    R.drawable.hd_dian_2);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            imageView.setScaleType(ScaleType.MATRIX);
            // 按顺序设好每个图像
            imageView.setImageBitmap(bitmap);
            // 向进度条架子中添加进度条
            dotsLayout.addView(imageView);
        }

        for (int i = 0; i < guideImages.size(); i++) {
            View view = inflater.inflate(R.layout.logo_hd_view, null);

            RelativeLayout rl = (RelativeLayout) view
                    .findViewById(R.id.relativelayout_logo_hd_main);

            rl.setBackgroundResource((Integer) guideImages.get(i));
            Button btn = (Button) view.findViewById(R.id.btn_hd_go);
            // Only the last page keeps its button; earlier pages hide it with GONE so it takes no
            // space.
            if (guideImages.size() == (i + 1)) {
                
                btn.setOnClickListener(new GuideButtonClickListener(this));
            } else {
                btn.setVisibility(Button.GONE);
            }
            views.add(view);
        }
        // Any exception while wiring the pager is swallowed, so the inflated view is still
        // returned.
        try {
            // 设置适配器、初始页和翻页监听
            ViewPager vPager = (ViewPager) currentView.findViewById(R.id.vPager);
            vPager.setAdapter(new GuidePagerAdapter(this));
            vPager.setCurrentItem(0);
            vPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        } catch (Exception e) {
        }
        return currentView;
    }

}
