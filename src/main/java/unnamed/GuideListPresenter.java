/*
 * Fills a ListView with user-guide titles read from the local database. bindListView is the entry
 * point: it loads guide rows into the shared guides list, builds the titles from that same list,
 * and installs a click listener that looks guides up by row position in it. A database failure
 * leaves guides null, so the title list is null too.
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

public class GuideListPresenter{


	Context context=null;
	List guides=null;

	public GuideListPresenter(Context context){
guides=new ArrayList();
		this.context=context;
	}

	AdapterView.OnItemSelectedListener itemSelectedListener=new GuideSelectListener(this);


	/**
	 * Returns null rather than an empty list when guides is null.
	 */
	private List getTitles(){

		List titles=new ArrayList();
		if(guides!=null){
			for(int i=0;i<guides.size();i++){
				titles.add(((GeneralEntity)guides.get(i)).getTITLE());
			}
			return titles;
		}
		return null;
	}


	void loadContent(int index){
		GeneralEntity guideEntity=(GeneralEntity)guides.get(index);

		if(guideEntity!=null){

			@SuppressWarnings("unused")
			String string=guideEntity.getCONTENT();

		}

	}

	/**
	 * Rebuilds guides from scratch on each call; rows arrive ordered by SEQUENCENO, and a row is
	 * skipped when its content or sequence number is null.
	 */
	private void loadGuides(){

		guides.clear();
		DBHelper dbHelper=new DBHelper(context);
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		
		if(db!=null){
		Cursor c = null;
		try{
	c = db.rawQuery(

			"select * from USERGUIDE order by SEQUENCENO;", null
			);
	while(c.moveToNext()){
	
		GeneralEntity guide=new GeneralEntity();

		guide.setSEQUENCENO(c.getString(c.getColumnIndex("SEQUENCENO")));
		guide.setTITLE(c.getString(c.getColumnIndex("TITLE")));
		// CONTENT is stored as a blob and decoded with the platform default charset.
		guide.setCONTENT(c.isNull(c.getColumnIndex("CONTENT")) ? null : new String(c.getBlob(c.getColumnIndex("CONTENT"))));

		if(guide.getCONTENT()==null||guide.getSEQUENCENO()==null||guide.getSEQUENCENO()==null){
			//ignore
		}else{
			guides.add(guide);
		}
	}
	}catch(SQLException e){
		// The error is printed and rethrown after finally closes the cursor and database, for
		// bindListView to catch.
		e.printStackTrace();
		throw e;
	}finally{
		if(c!=null){
			c.close();
		}
		db.close();
	}
		}
	}


public void bindListView(ListView listView){

	try{
	loadGuides();
	}catch(SQLException e){
		guides=null;
	}

	TitleListAdapter titleListAdapter=new TitleListAdapter(context);
	List titles=getTitles();
	titleListAdapter.setTitles(titles);
	listView.setAdapter(titleListAdapter);
	listView.setOnItemClickListener(new GuideClickListener(this));
}







}
