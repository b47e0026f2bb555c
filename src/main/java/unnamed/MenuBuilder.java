/*
 * Computes screen-scaled sizes for a three-column main menu, builds its item list and sets up a
 * GridView with a MenuAdapter and a MenuItemClickListener. setupGrid is the entry point. The
 * adapter reads textSize, iconMargin and itemWidth back from this object, and the click listener
 * reads its context.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuBuilder {
	private int gridPadding; 
	private float availableWidth;

	float textSize;
	float iconMargin;
	private float verticalSpacing;
	float itemWidth;

	Context context = null;
	AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

	public MenuBuilder(Context context) {
		this.gridPadding = (int)ScreenMetrics.scaleToScreen(50);
		this.availableWidth = ScreenMetrics.scaleToScreen(640) - ScreenMetrics.scaleToScreen(100);
		this.textSize = ScreenMetrics.scaleToScreen(30);
		this.iconMargin = ScreenMetrics.scaleToScreen(25);
		this.verticalSpacing = ScreenMetrics.scaleToScreen(10);
		// Three columns share the available width, and each column loses two icon margins. If
		// scaling left the values unchanged, availableWidth would be 640 - 100 = 540, and
		// itemWidth would be 540 / 3 - 2 * 25 = 130.
		this.itemWidth = availableWidth / 3 - 2 * iconMargin;
		this.context = context;
	}

	public List buildMenuItems() {
		int iconIds[] = {
				R.drawable.weixintx,
				R.drawable.weibosina,
				R.drawable.dianfeichongzhi,
				R.drawable.yongdianchangshi,
				R.drawable.fuwuzhinan,
				R.drawable.guanyuwomen,
				R.drawable.buxiedianka
		};
		String itemLabels[] = {
				"官方微信",
				"官方微博",
				"掌上购电",
				"用电常识",
				"服务指南",
				"关于我们",
				"补写电卡1"
		};

		List<Map> items = new ArrayList<Map>();
		// The loop stops at length - 1, so six of the seven icon-label pairs become items, and the
		// grid shows six cells in array order.
		for (int i = 0; i < iconIds.length-1; i++) {
			Map item = new HashMap();
			item.put("box_main_item_img", iconIds[i]);
			item.put("box_main_item_txt", itemLabels[i]);
			items.add(item);
		}
		return items;
	}

	/**
	 * The top and sides are padded but not the bottom. Column width and horizontal spacing match
	 * the sizes the adapter uses for each cell.
	 */
	public void setupGrid(GridView gridView) {
		gridView.setPadding(gridPadding, gridPadding, gridPadding, 0);
		gridView.setColumnWidth((int)(itemWidth));
		gridView.setHorizontalSpacing((int) iconMargin);
		gridView.setVerticalSpacing((int) verticalSpacing);
		gridView.setAdapter(new MenuAdapter(this, context, buildMenuItems(), 
				R.layout.box_main_item_view, new String[]{"box_main_item_img"},
				new int[]{R.id.box_main_item_img}));
		gridView.setOnItemClickListener(itemClickListener);
	}
}
