/*
 * Wraps an existing SQLite database file at a caller-given path and offers queries and inserts
 * over five tables: quiz questions, game records, the wrong answers of each record, a reading
 * table of verbs, phrasal verbs and idioms, and bookmarks. Callers construct the adapter, call
 * open() before any other method because db is only assigned there, and call close() when done.
 * The helper's onCreate and onUpgrade are empty, so the tables must already exist in the file.
 * Every method returning a Cursor except getAllQuestions moves it to the first row before handing
 * it back, and the caller owns and closes it.
 */
package tc.engsoft.QA3_lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
	
	/**
	 * Column names of the questions table; KEY_SCORE and KEY_IDIOM are also used as column names
	 * in the record and read tables.
	 */
	public static final String KEY_QID = "qid";	
	public static final String KEY_QUESTION = "question";
	public static final String KEY_ansA = "ansA";
	public static final String KEY_ansB = "ansB";
	public static final String KEY_ansC = "ansC";
	public static final String KEY_ansD = "ansD";
	public static final String KEY_ansE = "ansE";
	public static final String KEY_ansF = "ansF";
	public static final String KEY_MODELANS = "modelans";
	public static final String KEY_SCORE = "score";
	public static final String KEY_DIFFICULTY = "difficulty";
	public static final String KEY_IDIOM = "idiom";
	
	/**
	 * Record table columns; KEY_MODE is overwritten with "100" by removeRecord instead of the row
	 * being deleted.
	 */
	public static final String KEY_RID = "rid";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_MAXCOMBO = "maxcombo";
	public static final String KEY_CORRECT = "correct";
	public static final String KEY_INCORRECT = "incorrect";
	public static final String KEY_MODE = "mode";
	
	/**
	 * Wrong-answer table columns; KEY_W_QID and KEY_W_RID hold the same strings as KEY_QID and
	 * KEY_RID, so removeRecord's KEY_RID condition on this table names the same column.
	 */
	public static final String KEY_W_QID = "qid";
	public static final String KEY_W_RID = "rid";
	public static final String KEY_W_CHOSENANS = "chosenAns";
	public static final String KEY_W_MODELANS = "modelAns";

	
	/**
	 * Text columns of the read table; getVerb_ch selects only the _ch pair, while getVerb,
	 * getVerbByPhVerb and getIdiom also select the _sch pair.
	 */
	public static final String KEY_MEANING = "meaning";
	public static final String KEY_MEANING_CH = "meaning_ch";
	public static final String KEY_SENTENCE = "sentence";
	public static final String KEY_SENTENCE_CH = "sentence_ch";
	public static final String KEY_MEANING_SCH = "meaning_sch";
	public static final String KEY_SENTENCE_SCH = "sentence_sch";
	
	
	/**
	 * A bookmark row sets either bk_verb (insertBookmark) or bk_idiom (insertBookmarkIdiom), so
	 * the bookmark lists filter with IS NOT NULL to split the two kinds; re_id is a read-table
	 * column used for the 50-wide windows.
	 */
	public static final String KEY_BK_ID = "bk_id";
	public static final String KEY_RE_ID = "re_id";
	public static final String KEY_BK_VERB = "bk_verb";
	public static final String KEY_BK_IDIOM = "bk_idiom";
	
	
	//read
	public static final String KEY_VERB = "verb";
	/**
	 * KEY_PH_VERB and KEY_Q_PH_VERB hold the same column name.
	 */
	public static final String KEY_PH_VERB = "ph_verb";
	
	public static final String KEY_Q_PH_VERB = "ph_verb";
	public static final String KEY_Q_IDIOM = "idiom";
	
	/**
	 * Category columns of the read table, returned by getIdiom; the cat_str conditions passed to
	 * searchIdiomWithCat and getIdiomByCategory can name them.
	 */
	public static final String KEY_CAT_ANIMAL = "cat_animal";
	public static final String KEY_CAT_BODY = "cat_body";
	public static final String KEY_CAT_COLOR = "cat_color";
	public static final String KEY_CAT_EMOTION = "cat_emotion";
	public static final String KEY_CAT_FOOD = "cat_food";
	public static final String KEY_CAT_PEOPLE = "cat_people";
	public static final String KEY_CAT_PLANT = "cat_plant";
	public static final String KEY_CAT_POSSIBILITY = "cat_possibility";
	public static final String KEY_CAT_SITUATION = "cat_situation";
	public static final String KEY_CAT_SOCIAL = "cat_social";
	public static final String KEY_CAT_TRANSPORT = "cat_transport";
	

	private static final String DATABASE_QUESTION_TABLE = "questions";
	private static final String DATABASE_RECORD_TABLE = "record";
	private static final String DATABASE_RECORD_WRONGANS_TABLE = "record_wrongAns";
	private static final String DATABASE_READ_TABLE = "read";
	private static final String DATABASE_BOOKMARK_TABLE = "bookmark";
	
	/**
	 * Raising this would make SQLiteOpenHelper call the empty onUpgrade, so no table changes would
	 * follow.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * db stays null until open() assigns the connection that DBHelper owns.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;

	/**
	 * Opens the file without building anything: a new empty file at the path gets no tables, and
	 * every query would then fail.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context, String databasePath) {
			super(context, databasePath, null, DATABASE_VERSION);
			
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

	}
	
	public DBAdapter(Context context, String databasePath) {
		this.context = context;
		DBHelper = new DatabaseHelper(context, databasePath);
	}
	
	/**
	 * getWritableDatabase opens the file, creating it when absent; returning this lets a caller
	 * write new DBAdapter(...).open().
	 */
	public DBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Closes the connection the helper opened; db still refers to it, so open() must run again
	 * before further calls.
	 */
	public void close() {
		DBHelper.close();
	}
	
	/**
	 * The only query whose cursor is returned unpositioned, so the caller must move it before
	 * reading a row.
	 */
	public Cursor getAllQuestions() {
		return db.query(DATABASE_QUESTION_TABLE, new String[] {KEY_QID, KEY_QUESTION, KEY_ansA, 
				KEY_ansB, KEY_ansC, KEY_ansD, KEY_ansE, KEY_ansF, KEY_MODELANS, 
				KEY_SCORE, KEY_DIFFICULTY, KEY_IDIOM}, 
				null, null, null, null, null);
	}
	
	/**
	 * qid is spliced in as a number, e.g. 7 gives "qid=7"; with no match the cursor has count 0
	 * and moveToFirst leaves it before the first row.
	 */
	public Cursor getQuestion(long qid) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_QUESTION_TABLE, new String[] {KEY_QID, 
				KEY_QUESTION, KEY_ansA, KEY_ansB, KEY_ansC, KEY_ansD, KEY_ansE, 
				KEY_ansF, KEY_MODELANS, KEY_SCORE, KEY_DIFFICULTY, KEY_IDIOM}, 
				KEY_QID + "=" + qid, null, null, null, null, null);
		// Positioning here lets callers read column values straight away when getCount() is above
		// 0.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Keeps questions within 25 of lv, inclusive: lv=60 gives difficulty 35 to 85. exclude is a
	 * comma-separated qid list placed inside "not in (...)", e.g. "3,8" gives qid not in (3,8).
	 */
	public Cursor getdifficultyQuestion(long lv, String exclude) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_QUESTION_TABLE, new String[] {KEY_QID, 
				KEY_QUESTION, KEY_ansA, KEY_ansB, KEY_ansC, KEY_ansD, KEY_ansE, 
				KEY_ansF, KEY_MODELANS, KEY_SCORE, KEY_DIFFICULTY, KEY_IDIOM}, 
				KEY_DIFFICULTY + "<=" + (lv+25) + " AND " + KEY_DIFFICULTY + ">=" + (lv-25) + " AND " + KEY_QID + " not in (" + exclude + ")", 
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Same exclusion as the overload above, with no difficulty window.
	 */
	public Cursor getdifficultyQuestion(String exclude) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_QUESTION_TABLE, new String[] {KEY_QID, 
				KEY_QUESTION, KEY_ansA, KEY_ansB, KEY_ansC, KEY_ansD, KEY_ansE, 
				KEY_ansF, KEY_MODELANS, KEY_SCORE, KEY_DIFFICULTY, KEY_IDIOM},
				KEY_QID + " not in (" + exclude + ")", null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//record
	public long insertRecord(String maxcombo, String score, String timestamp, String correct, String incorrect, int mode) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_MAXCOMBO, maxcombo);
		cv.put(KEY_SCORE, score);
		cv.put(KEY_TIMESTAMP, timestamp);
		cv.put(KEY_CORRECT, correct);
		cv.put(KEY_INCORRECT, incorrect);
		cv.put(KEY_MODE, mode);
		
		return db.insert(DATABASE_RECORD_TABLE, null, cv);
	}
	
	/**
	 * No filter on mode, so records marked "100" by removeRecord are returned as well.
	 */
	public Cursor getAllRecords() {
		Cursor mCursor = db.query(DATABASE_RECORD_TABLE, new String[] {KEY_RID, 
				KEY_SCORE, KEY_TIMESTAMP, KEY_MAXCOMBO, KEY_CORRECT, KEY_INCORRECT, 
				KEY_MODE}, 
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getRecord(String rid) throws SQLException {
		Cursor mCursor = db.query(DATABASE_RECORD_TABLE, new String[] {KEY_RID, 
				KEY_SCORE, KEY_TIMESTAMP, KEY_MAXCOMBO, KEY_CORRECT, KEY_INCORRECT, 
				KEY_MODE}, 
				KEY_RID + "=" + rid, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	//wrong record
	public long insertWrongRecord(int rid, int qid, String chosenans, String modelAns) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_W_RID, rid);
		cv.put(KEY_W_QID, qid);
		cv.put(KEY_W_CHOSENANS, chosenans);
		cv.put(KEY_W_MODELANS, modelAns);
		
		return db.insert(DATABASE_RECORD_WRONGANS_TABLE, null, cv);
	}
	
	/**
	 * DISTINCT across all four columns folds identical wrong answers within a record into one row.
	 */
	public Cursor getWrongRecord(String rid) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_RECORD_WRONGANS_TABLE, new String[] {KEY_W_RID, 
				KEY_W_QID, KEY_W_CHOSENANS, KEY_W_MODELANS}, 
				KEY_W_RID + "=" + rid, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * The % wrapping makes a substring match, so "up" finds every phrasal verb containing "up";
	 * ORDER BY rides in the selection because the orderBy argument is null.
	 */
	public Cursor getphVerb(String phVerb) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_PH_VERB, KEY_MEANING, 
				KEY_MEANING_CH, KEY_SENTENCE, KEY_SENTENCE_CH, KEY_MEANING_SCH, KEY_SENTENCE_SCH},
				KEY_PH_VERB + " LIKE ? ORDER BY " + KEY_PH_VERB, new String[] {"%" + phVerb + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Wrong answers are deleted first, whether or not a record row exists; the record itself is
	 * kept with mode "100", and the result is true only when at least one record row was updated.
	 */
	public boolean removeRecord(String rid) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(KEY_MODE, "100");
		
		db.delete(DATABASE_RECORD_WRONGANS_TABLE, KEY_RID + "=" + rid, null);
		
		return db.update(DATABASE_RECORD_TABLE, values, KEY_RID + "=" + rid, null) > 0;
	}
	
	/**
	 * Groups wrong answers by qid, keeps groups with more than times rows, most frequent first, at
	 * most 3. With times=2, qids with 5 and 3 wrongs qualify and one with 2 does not. rid and
	 * modelAns come from one row of each group, and the count is column index 3.
	 */
	public Cursor getFrequentMistakesRecord(int times) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_RECORD_WRONGANS_TABLE, new String[] {KEY_W_RID,
				KEY_W_QID, KEY_W_MODELANS, "COUNT(*)"},
				 null, null,
				 KEY_W_QID, "count(*) > " + times, "count(*) DESC", "3");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * DISTINCT returns each wrong choice once, however often it was picked for this qid across all
	 * records.
	 */
	public Cursor getChosenAnsFrequentMistakesRecord(int qid) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_RECORD_WRONGANS_TABLE, new String[] {KEY_W_CHOSENANS}, 
				KEY_W_QID + "=" + qid, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
		
	//read-fetch a list of all verbs 
	public Cursor getVerbList() throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_VERB}, 
				null, null, null, null,
				KEY_VERB, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch a list of all verbs by re_id
	public Cursor getVerbList(int re_id) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_VERB}, 
				KEY_RE_ID + " < " + Integer.toString(re_id + 1) + " AND " + KEY_RE_ID + " > " + Integer.toString(re_id-50), null, null, null,
				KEY_VERB, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch a list of all verbs for search
	public Cursor searchVerb(String key) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_VERB},
				KEY_VERB + " LIKE ? ORDER BY " + KEY_VERB, new String[] {"%" + key + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch verb with its chinese meaning and sentence
	public Cursor getVerb_ch(String verb) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_RE_ID, KEY_VERB, 
				KEY_PH_VERB, KEY_MEANING, KEY_MEANING_CH, KEY_SENTENCE, KEY_SENTENCE_CH}, 
				KEY_VERB + "=?", new String[] {verb}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch verb with its traditional and simplified chinese meaning and sentence
	public Cursor getVerb(String verb) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_RE_ID, KEY_VERB, 
				KEY_PH_VERB, KEY_MEANING, KEY_MEANING_CH, KEY_SENTENCE, KEY_SENTENCE_CH,
				KEY_MEANING_SCH, KEY_SENTENCE_SCH}, 
				KEY_VERB + "=?", new String[] {verb}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-bookmark
	public long insertBookmark(String verb) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_BK_VERB, verb);
		return db.insert(DATABASE_BOOKMARK_TABLE, null, cv);
	}
	
	/**
	 * A count above 0 means the verb is bookmarked.
	 */
	public Cursor checkBookmark(String verb) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_VERB}, 
				KEY_BK_VERB + "=?", new String[] {verb}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Builds "LIMIT offset, 20" from position: 40 gives the page of rows 21 to 40. Idiom bookmark
	 * rows, whose bk_verb is null, are left out.
	 */
	public Cursor getBookmarkedVerbList(int position) throws SQLException {
		// The LIMIT clause is appended to the orderBy string and the limit argument is null, so
		// position 20 gives "bk_verb LIMIT 0, 20", the first page.
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_VERB}, 
				KEY_BK_VERB + " IS NOT NULL", null, null, null,
				KEY_BK_VERB + " LIMIT " + Integer.toString(position - 20) + ", 20"
				, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * One row holding the number of verb bookmarks (rows whose bk_verb is set).
	 */
	public Cursor getBookmarkedVerbNum() throws SQLException {
		// The result is a single aggregate row; read the count with getInt(0) on the already
		// positioned cursor.
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {"COUNT(*)"}, 
				KEY_BK_VERB + " IS NOT NULL", null, null, null,
				KEY_BK_VERB, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Returns the number of rows deleted: 0 when the verb was not bookmarked, more than 1 when it
	 * was stored twice.
	 */
	public int removeBookmarkedVerb(String verb) throws SQLException {
		return db.delete(DATABASE_BOOKMARK_TABLE, KEY_BK_VERB + "=?", new String[] {verb});
	}
	
	/**
	 * Idiom bookmarks have a null bk_verb, and NULL LIKE never yields true, so only verb bookmarks
	 * match.
	 */
	public Cursor searchBookmarkVerb(String key) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_VERB},
				KEY_BK_VERB + " LIKE ? ORDER BY " + KEY_BK_VERB, new String[] {"%" + key + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	

	//find verb by phrasal verb
	public Cursor getVerbByPhVerb(String phverb) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_RE_ID, KEY_VERB, 
				KEY_PH_VERB, KEY_MEANING, KEY_MEANING_CH, KEY_SENTENCE, KEY_SENTENCE_CH,
				KEY_MEANING_SCH, KEY_SENTENCE_SCH}, 
				KEY_PH_VERB + "=?", new String[] {phverb}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	
	////////////////Idiom//////////////////////
	public Cursor getIdiomList(int re_id) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_IDIOM}, 
				KEY_RE_ID + " < " + Integer.toString(re_id + 1) + " AND " + KEY_RE_ID + " > " + Integer.toString(re_id-50)
				+ " ORDER BY LOWER(" + KEY_IDIOM + ")",
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch a list of all idioms for search
	public Cursor searchIdiom(String key) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_IDIOM},
				KEY_IDIOM + " LIKE ? ORDER BY LOWER(" + KEY_IDIOM + ")", new String[] {"%" + key + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch a list of all idioms for search with category
	public Cursor searchIdiomWithCat(String key, String cat_str) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_IDIOM},
				KEY_IDIOM + " LIKE ? AND (" + cat_str + ") ORDER BY LOWER(" + KEY_IDIOM + ")", new String[] {"%" + key + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch idiom with its meanings, sentences and categories
	public Cursor getIdiom(String idiom) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_RE_ID, KEY_IDIOM, 
				KEY_MEANING, KEY_MEANING_CH, KEY_SENTENCE, KEY_SENTENCE_CH,
				KEY_MEANING_SCH, KEY_SENTENCE_SCH, 
				KEY_CAT_ANIMAL, KEY_CAT_BODY, KEY_CAT_COLOR, KEY_CAT_EMOTION, KEY_CAT_FOOD, 
				KEY_CAT_PEOPLE, KEY_CAT_PLANT, KEY_CAT_POSSIBILITY, KEY_CAT_SITUATION,
				KEY_CAT_SOCIAL, KEY_CAT_TRANSPORT}, 
				KEY_IDIOM + "=?", new String[] {idiom}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//read-fetch idioms by category
	public Cursor getIdiomByCategory(String cat_str) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_READ_TABLE, new String[] {KEY_IDIOM}, 
				cat_str + " ORDER BY LOWER(" + KEY_IDIOM + ")", null, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	//idiom-bookmark
	public long insertBookmarkIdiom(String idiom) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_BK_IDIOM, idiom);
		return db.insert(DATABASE_BOOKMARK_TABLE, null, cv);
	}
	
	/**
	 * A count above 0 means the idiom is bookmarked.
	 */
	public Cursor checkBookmarkIdiom(String idiom) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_IDIOM}, 
				KEY_BK_IDIOM + "=?", new String[] {idiom}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Verb bookmark rows, whose bk_idiom is null, are left out.
	 */
	public Cursor getBookmarkedIdiomList() throws SQLException {
		// Returns every idiom bookmark sorted by bk_idiom, without the 20-row paging of the
		// overload below.
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_IDIOM}, 
				KEY_BK_IDIOM + " IS NOT NULL", null, null, null,
				KEY_BK_IDIOM, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Same paging rule as getBookmarkedVerbList: position 40 gives the page of rows 21 to 40.
	 * Verb bookmark rows are left out.
	 */
	public Cursor getBookmarkedIdiomList(int position) throws SQLException {
		// As in getBookmarkedVerbList, the LIMIT lives in the orderBy string: position 60 gives
		// "LIMIT 40, 20".
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_IDIOM}, 
				KEY_BK_IDIOM + " IS NOT NULL", null, null, null,
				KEY_BK_IDIOM + " LIMIT " + Integer.toString(position - 20) + ", 20"
				, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * One row holding the number of idiom bookmarks (rows whose bk_idiom is set).
	 */
	public Cursor getBookmarkedIdiomNum() throws SQLException {
		// One aggregate row; getInt(0) gives the idiom bookmark count.
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {"COUNT(*)"}, 
				KEY_BK_IDIOM + " IS NOT NULL", null, null, null,
				KEY_BK_IDIOM, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Returns the number of rows deleted, 0 when the idiom was not bookmarked.
	 */
	public int removeBookmarkedIdiom(String idiom) throws SQLException {
		return db.delete(DATABASE_BOOKMARK_TABLE, KEY_BK_IDIOM + "=?", new String[] {idiom});
	}
	
	/**
	 * Sorted on raw bk_idiom, which SQLite's default BINARY collation puts uppercase before
	 * lowercase, unlike the LOWER ordering of the read-table idiom lists.
	 */
	public Cursor searchBookmarkIdiom(String key) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_BOOKMARK_TABLE, new String[] {KEY_BK_IDIOM},
				KEY_BK_IDIOM + " LIKE ? ORDER BY " + KEY_BK_IDIOM, new String[] {"%" + key + "%"}, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
}
