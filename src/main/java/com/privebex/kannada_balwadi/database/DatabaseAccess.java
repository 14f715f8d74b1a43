/*
 * Reads app content and quiz scores from the SQLite database that DatabaseHelper opens, and stores
 * new scores. Callers get the one shared instance through getInstance, must call open before any
 * query or insert, and call close when done. Habit and question lists come from the GoodHabits
 * table or from a table named by the caller plus "_quiz_data". Scores are written to and read from
 * ScoreData, keyed by a type string. Several query methods copy each row into shared instance
 * fields before building the returned object, so those fields hold the last row read.
 */
package com.privebex.kannada_balwadi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privebex.kannada_balwadi.GoodHabit;
import com.privebex.kannada_balwadi.d.Question;
import com.privebex.kannada_balwadi.d.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DatabaseAccess {
	 
	    /**
	     * Created once in the constructor and used by open to obtain the database.
	     */
	    private SQLiteOpenHelper helper;
	    /**
	     * Null until open runs; every query and insert below dereferences it, so calling them
	     * before open throws NullPointerException.
	     */
	    public SQLiteDatabase database;

	    private static DatabaseAccess instance;
	    /**
	     * Names used by saveScore; getScoresByType and getDatesByType spell ScoreData and type
	     * directly in their SQL, so a rename must change both places.
	     */
	    private static String scoreTable = "ScoreData";
	    private static String dateColumn = "date";
	    private static String scoreColumn = "score";
	    private static String typeColumn = "type";
	    
	    /**
	     * Scratch fields overwritten row by row by getKannadaHabitsByTable,
	     * getEnglishHabitsByTable, both question getters and getScoresByType; after a call they
	     * still hold the last row's values.
	     */
	    String text,image1,image2,date,type,image3,image4,answer,extraText,habit;
	    int rowId,score;
	 
	 
	    /*
	     Private constructor to prevent instantiation from outside
	     */
	    private DatabaseAccess(Context context)
	    {
	        this.helper = new DatabaseHelper(context);
	    }
	 
	    /*
	     Static method to get the instance of this class
	     */
	    public static DatabaseAccess getInstance(Context context)
	    {
	        // Lazily creates the single instance; later calls return the same object and do not
	        // use their context argument.
	        if (instance == null)
	        {
	            instance = new DatabaseAccess(context);
	        }
	        return instance;
	    }
	    /*
	     Open the database connections
	     */
	    public void open()
	    {
	        this.database = this.helper.getWritableDatabase();
	    }
	 
	    /*
	     Close the database connection
	     */
	    public void close()
	    {
	        // Lets close be called even if open never ran.
	        if (database != null)
	        {
	            this.database.close();
	        }
	    }
	    
	    /**
	     * Adds one ScoreData row with the given score, today's date and the type, and returns the
	     * new row id, or -1 if SQLiteDatabase.insert fails.
	     */
	    public long saveScore(int score,String type)
	    { 	
	        //simple insert data
	    	System.out.println("******SCORE******* "+score);
	        ContentValues values = new ContentValues();
	        
	        // Score column
	        values.put(scoreColumn, score);
	              
	        //Date Column
	        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
	        // Stored as month/day/year text with a fixed US locale, so the format does not depend
	        // on the device locale; getDatesByType groups on this exact string, so all scores
	        // saved on the same day share one date value.
	        String date = sdf.format(new Date(System.currentTimeMillis()));
	        values.put(dateColumn, date);
	        
	        //Type column
	        values.put(typeColumn, type);
	        
	        return database.insert(scoreTable, null, values);
	       
	    }
	    /**
	     * Builds one GoodHabit per GoodHabits row with the Kannada text. Column 0 is the id, and
	     * columns 2 and 3 are read by position as the two image paths, so the table's column order
	     * must not change.
	     */
	    public ArrayList<GoodHabit> getKannadaHabits()
	    {
	    	ArrayList<GoodHabit> aList = new ArrayList<GoodHabit>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM GoodHabits",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        // On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped
	        // and an empty list is returned.
	        while(!cursor.isAfterLast())
	        {
	        	int rowId       = cursor.getInt(0);
	        	String text     = cursor.getString(cursor.getColumnIndex("habit_kannada"));
	        	String imagePath       = cursor.getString(2);
	        	String altImagePath       = cursor.getString(3);
	            System.out.println("***In databaseacess***"+rowId+" ; "+text+" ; "+imagePath+" ; "+altImagePath);
	            aList.add(new GoodHabit(rowId,text,imagePath,altImagePath) );	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    /**
	     * Reads only the id and the Kannada text from the table named tableName plus "_quiz_data";
	     * for example "x" reads x_quiz_data. The name is joined into the SQL text rather than
	     * bound, so it must be an existing table prefix.
	     */
	    public ArrayList<GoodHabit> getKannadaHabitsByTable(String tableName)
	    {
	    	ArrayList<GoodHabit> aList = new ArrayList<GoodHabit>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM "+tableName+"_quiz_data",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	rowId       = cursor.getInt(0);
	        	habit     = cursor.getString(cursor.getColumnIndex("habit_kannada"));
	        	aList.add(new GoodHabit(rowId,habit) );
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    /**
	     * Same as getKannadaHabits but takes the text from habit_english; the positional image
	     * columns 2 and 3 are shared by both languages.
	     */
	    public ArrayList<GoodHabit> getEnglishHabits()
	    {
	    	ArrayList<GoodHabit> aList = new ArrayList<GoodHabit>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM GoodHabits",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	int rowId       = cursor.getInt(0);
	        	String text     = cursor.getString(cursor.getColumnIndex("habit_english"));
	        	String imagePath       = cursor.getString(2);
	        	String altImagePath       = cursor.getString(3);
	            System.out.println("***In databaseacess***"+rowId+" ; "+text+" ; "+imagePath+" ; "+altImagePath);
	            aList.add(new GoodHabit(rowId,text,imagePath,altImagePath) );	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    /**
	     * English counterpart of getKannadaHabitsByTable; it reads the same table but takes
	     * habit_english instead of habit_kannada.
	     */
	    public ArrayList<GoodHabit> getEnglishHabitsByTable(String tableName)
	    {
	    	ArrayList<GoodHabit> aList = new ArrayList<GoodHabit>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM "+tableName+"_quiz_data",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	rowId       = cursor.getInt(0);
	        	habit     = cursor.getString(cursor.getColumnIndex("habit_english"));
	        	aList.add(new GoodHabit(rowId,habit) );
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    /**
	     * Maps each row of tableName plus "_quiz_data" to a Question. Column 0 is the id and
	     * text_kannada is read by name; columns 2 to 5 are the four images, 6 is the answer and 7
	     * is the extra text, all read by position.
	     */
	    public ArrayList<Question> getKannadaQuestions(String tableName)
	    {
	    	ArrayList<Question> aList = new ArrayList<Question>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM "+tableName+"_quiz_data",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	rowId       = cursor.getInt(0);
	        	text     = cursor.getString(cursor.getColumnIndex("text_kannada"));
	        	image1       = cursor.getString(2);
	        	image2       = cursor.getString(3);
	        	image3       = cursor.getString(4);
	        	image4       = cursor.getString(5);
	        	answer       = cursor.getString(6);
	        	extraText       = cursor.getString(7);
	            aList.add(new Question(rowId,text,image1,image2,image3,image4,answer, extraText) );	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    
	    /**
	     * Uses the same column layout as getKannadaQuestions, with the text taken from
	     * text_english, so one quiz table serves both languages.
	     */
	    public ArrayList<Question> getEnglishQuestions(String tableName)
	    {
	    	ArrayList<Question> aList = new ArrayList<Question>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM "+tableName+"_quiz_data",null);		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	rowId       = cursor.getInt(0);
	        	text     = cursor.getString(cursor.getColumnIndex("text_english"));
	        	image1       = cursor.getString(2);
	        	image2       = cursor.getString(3);
	        	image3       = cursor.getString(4);
	        	image4       = cursor.getString(5);
	        	answer       = cursor.getString(6);
	        	extraText       = cursor.getString(7);
	            aList.add(new Question(rowId,text,image1,image2,image3,image4,answer, extraText) );	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    
	    /**
	     * Returns every ScoreData row whose type equals the argument, which is bound as a query
	     * parameter. Columns 1, 2 and 3 are read as date, score and type.
	     */
	    public ArrayList<Score> getScoresByType(String type)
	    {
	    	ArrayList<Score> aList = new ArrayList<Score>();
	    	
	    	Cursor cursor = database.rawQuery("SELECT * FROM ScoreData WHERE type=?",new String[]{String.valueOf(type)});		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	date       = cursor.getString(1);
	        	score = cursor.getInt(2);
	        	// this. is needed because the parameter named type hides the field.
	        	this.type       = cursor.getString(3);
	        	System.out.println("***Date In DBAccess***  "+date);
	        	System.out.println("***Score In DBAccess***  "+score);
	        	System.out.println("***Date In DBAccess***  "+this.type);
	            aList.add(new Score(score,this.type,date));	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	            
	        }
	        cursor.close();
			return aList;
	    	
	    }
	    public List<String> getDatesByType(String type)
	    {
	    	List<String> dates = new ArrayList<String>();
	    	
	    	// DISTINCT collapses repeated dates, so three scores saved on one day give one entry.
	    	// With no ORDER BY, rows come back in whatever order SQLite returns them.
	    	Cursor cursor = database.rawQuery("SELECT DISTINCT date FROM ScoreData WHERE type=?",new String[]{String.valueOf(type)});		
	    	// move the cursor's pointer to position zero
	        cursor.moveToFirst();
	        while(!cursor.isAfterLast())
	        {
	        	String date       = cursor.getString(0);
	            System.out.println("***In databaseacess***"+date);
	            dates.add(date );	            
	 
	            // move the cursor's pointer up one position.
	            cursor.moveToNext();
	        }
	        cursor.close();
			return dates;
	    	
	    }
	 

}
