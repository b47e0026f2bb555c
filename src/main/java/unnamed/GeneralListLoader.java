/*
 * Loads GENERAL rows from the app database into GeneralEntity objects ordered by SEQUENCENO, then
 * fills a ListView with their titles through TitleListAdapter. It also attaches a click listener
 * that opens each row's content. bindListView is the entry point: it calls loadEntities and then
 * collectTitles. The items list it fills is shared with the listeners, which index into it by
 * position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xj.SGPhone.AYModel.DBHelper;
import com.xj.SGPhone.AYModel.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

public class GeneralListLoader{
	Context context = null;
	List items = null;
	
	public GeneralListLoader(Context context){
		this.context = context;
		items = new ArrayList<GeneralEntity>();
	}
	
	AdapterView.OnItemSelectedListener selectListener = new GeneralItemSelectListener(this);
		
		
		
	/**
	 * Returns null when items is null, which happens after a failed load;
	 * TitleListAdapter.setTitles then leaves its list empty.
	 */
	private List collectTitles(){
		List lt = new ArrayList();
		if(items != null){
			for(int i=0; i<items.size(); i++){
				lt.add(((GeneralEntity)items.get(i)).getTITLE());
			}
			return lt;
		}else{
			return null;
		}
		
	}
	void showContent(int index){
		GeneralEntity ge = (GeneralEntity)items.get(index);
		String content = "";
		if(ge != null){
			content =ge.getCONTENT();
			
		}

	}				
	
	private void loadEntities(){
		// Clearing first means a repeated load replaces the rows rather than appending to them.
		items.clear();
		SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
		Cursor cur = null;
		if(db != null)
		try{
			String sql = "select * from GENERAL order by SEQUENCENO;";
			cur = db.rawQuery(sql, null);
	
			while(cur.moveToNext()){
				GeneralEntity ge = new GeneralEntity();
				ge.setSEQUENCENO(cur.getString(cur.getColumnIndex("SEQUENCENO")));
				ge.setTITLE(cur.getString(cur.getColumnIndex("TITLE")));
				// A null CONTENT blob stays null, so the check below leaves such rows out.
				ge.setCONTENT(cur.isNull(cur.getColumnIndex("CONTENT")) ? null : new String(cur.getBlob(cur.getColumnIndex("CONTENT"))));
				// Rows without CONTENT or SEQUENCENO are dropped; TITLE is not checked, so a null
				// title can still reach the list.
				if(ge.getCONTENT() != null && ge.getSEQUENCENO() != null && ge.getSEQUENCENO() != null){
					items.add(ge);
				}	
			}
		}catch (SQLException e){
			e.printStackTrace();
			// bindListView handles the failure.
			throw e;
		}finally{
			// The cursor and the database are closed even when the query fails.
			if(cur != null){
				cur.close();
			}
			db.close();
		}
	}
	
	
	
	
	public void bindListView(ListView listView){
		
		try{
			loadEntities();
		}catch(SQLException e){
			// A failed query sets items to null, so collectTitles returns null and the list shows
			// no rows.
			items = null;
		}
		TitleListAdapter tla = new TitleListAdapter(context);
		tla.setTitles(collectTitles());
		listView.setAdapter(tla);
		listView.setOnItemClickListener(new GeneralItemClickListener(this));
	}
	
}
