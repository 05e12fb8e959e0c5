/*
 * Backs the roster access object with concrete Room statements on one RoomDatabase. Two entity
 * adapters write every Roster field into twelve columns, flattening the optional Links pair into
 * four nullable href and title columns. Two shared statements delete rows by sku or delete every
 * row. Each write runs in its own transaction and upsert wraps both of its steps in one outer
 * transaction. show re-runs its query whenever the rosters table changes and rebuilds Roster
 * objects, and Links only when at least one link column holds a value.
 */
package com.solmerix.Solmerix.core_library.data_source.roster.download;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.solmerix.skillshareapi.api.models.Roster;
import com.solmerix.skillshareapi.api.models.Link;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RosterDao_Impl extends RosterDao
{
	/**
	 * Every statement and transaction in this class goes through this one database, and it also
	 * drives the table invalidation that show listens for.
	 */
	private final RoomDatabase __db;
	private final EntityInsertionAdapter __insertionAdapterOfRoster;
	private final EntityDeletionOrUpdateAdapter __updateAdapterOfRoster;
	/**
	 * Shared statements are compiled once and reused: callers acquire one, bind it, and must
	 * release it when done.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDestroy;
	private final SharedSQLiteStatement __preparedStmtOfDestroyAll;
	
	public RosterDao_Impl(RoomDatabase __db)
	{
		super();
		this.__db = __db;
		this.__insertionAdapterOfRoster = new EntityInsertionAdapter<Roster>(__db)
		{
			@Override
			public String createQuery()
			{
				// INSERT OR IGNORE skips a conflicting row instead of failing, so
				// insertAndReturnId yields -1, which upsert uses to switch to an update.
				return "INSERT OR IGNORE INTO `rosters`(`id`,`status`,`parent_class_sku`,`start_class_time`,`finish_class_time`,`last_active_time`,`create_time`,`update_time`,`link_selfhref`,`link_selftitle`,`link_parent_classhref`,`link_parent_classtitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, Roster value)
			{
				// Parameter positions 1 to 12 follow the column order in the query above, so both
				// have to change together.
				stmt.bindLong(1, value.id);
				stmt.bindLong(2, value.status);
				stmt.bindLong(3, value.parentCourseSku);
				// Nullable strings are bound as NULL explicitly instead of being passed to
				// bindString.
				if(value.startClassTime == null)
				{
					stmt.bindNull(4);
				}
				else
				{
					stmt.bindString(4, value.startClassTime);
				}
				if(value.finishClassTime == null)
				{
					stmt.bindNull(5);
				}
				else
				{
					stmt.bindString(5, value.finishClassTime);
				}
				if(value.lastActiveTime == null)
				{
					stmt.bindNull(6);
				}
				else
				{
					stmt.bindString(6, value.lastActiveTime);
				}
				if(value.createTime == null)
				{
					stmt.bindNull(7);
				}
				else
				{
					stmt.bindString(7, value.createTime);
				}
				if(value.updateTime == null)
				{
					stmt.bindNull(8);
				}
				else
				{
					stmt.bindString(8, value.updateTime);
				}
				// Links are flattened into columns 9 and 10 for self and columns 11 and 12 for
				// parentClass, and a missing Link nulls its own pair.
				final Roster.Links _tmpLinks = value.links;
				if(_tmpLinks != null)
				{
					final Link _tmpSelf = _tmpLinks.self;
					if(_tmpSelf != null)
					{
						if(_tmpSelf.linkHref == null)
						{
							stmt.bindNull(9);
						}
						else
						{
							stmt.bindString(9, _tmpSelf.linkHref);
						}
						if(_tmpSelf.linkTitle == null)
						{
							stmt.bindNull(10);
						}
						else
						{
							stmt.bindString(10, _tmpSelf.linkTitle);
						}
					}
					else
					{
						stmt.bindNull(9);
						stmt.bindNull(10);
					}
					final Link _tmpParentClass = _tmpLinks.parentClass;
					if(_tmpParentClass != null)
					{
						if(_tmpParentClass.linkHref == null)
						{
							stmt.bindNull(11);
						}
						else
						{
							stmt.bindString(11, _tmpParentClass.linkHref);
						}
						if(_tmpParentClass.linkTitle == null)
						{
							stmt.bindNull(12);
						}
						else
						{
							stmt.bindString(12, _tmpParentClass.linkTitle);
						}
					}
					else
					{
						stmt.bindNull(11);
						stmt.bindNull(12);
					}
				}
				else
				{
					// Null links store four NULLs, which show reads back as a Roster whose links
					// is null.
					stmt.bindNull(9);
					stmt.bindNull(10);
					stmt.bindNull(11);
					stmt.bindNull(12);
				}
			}
		};
		this.__updateAdapterOfRoster = new EntityDeletionOrUpdateAdapter<Roster>(__db)
		{
			@Override
			public String createQuery()
			{
				// Every column, id included, is rewritten on the row whose id matches the
				// thirteenth parameter, and conflicts leave the row unchanged.
				return "UPDATE OR IGNORE `rosters` SET `id` = ?,`status` = ?,`parent_class_sku` = ?,`start_class_time` = ?,`finish_class_time` = ?,`last_active_time` = ?,`create_time` = ?,`update_time` = ?,`link_selfhref` = ?,`link_selftitle` = ?,`link_parent_classhref` = ?,`link_parent_classtitle` = ? WHERE `id` = ?";
			}
			
			@Override
			public void bind(SupportSQLiteStatement stmt, Roster value)
			{
				stmt.bindLong(1, value.id);
				stmt.bindLong(2, value.status);
				stmt.bindLong(3, value.parentCourseSku);
				if(value.startClassTime == null)
				{
					stmt.bindNull(4);
				}
				else
				{
					stmt.bindString(4, value.startClassTime);
				}
				if(value.finishClassTime == null)
				{
					stmt.bindNull(5);
				}
				else
				{
					stmt.bindString(5, value.finishClassTime);
				}
				if(value.lastActiveTime == null)
				{
					stmt.bindNull(6);
				}
				else
				{
					stmt.bindString(6, value.lastActiveTime);
				}
				if(value.createTime == null)
				{
					stmt.bindNull(7);
				}
				else
				{
					stmt.bindString(7, value.createTime);
				}
				if(value.updateTime == null)
				{
					stmt.bindNull(8);
				}
				else
				{
					stmt.bindString(8, value.updateTime);
				}
				final Roster.Links _tmpLinks = value.links;
				if(_tmpLinks != null)
				{
					final Link _tmpSelf = _tmpLinks.self;
					if(_tmpSelf != null)
					{
						if(_tmpSelf.linkHref == null)
						{
							stmt.bindNull(9);
						}
						else
						{
							stmt.bindString(9, _tmpSelf.linkHref);
						}
						if(_tmpSelf.linkTitle == null)
						{
							stmt.bindNull(10);
						}
						else
						{
							stmt.bindString(10, _tmpSelf.linkTitle);
						}
					}
					else
					{
						stmt.bindNull(9);
						stmt.bindNull(10);
					}
					final Link _tmpParentClass = _tmpLinks.parentClass;
					if(_tmpParentClass != null)
					{
						if(_tmpParentClass.linkHref == null)
						{
							stmt.bindNull(11);
						}
						else
						{
							stmt.bindString(11, _tmpParentClass.linkHref);
						}
						if(_tmpParentClass.linkTitle == null)
						{
							stmt.bindNull(12);
						}
						else
						{
							stmt.bindString(12, _tmpParentClass.linkTitle);
						}
					}
					else
					{
						stmt.bindNull(11);
						stmt.bindNull(12);
					}
				}
				else
				{
					stmt.bindNull(9);
					stmt.bindNull(10);
					stmt.bindNull(11);
					stmt.bindNull(12);
				}
				// The WHERE id is taken from the same object as parameter 1, so the row is matched
				// by its own id and keeps that id.
				stmt.bindLong(13, value.id);
			}
		};
		this.__preparedStmtOfDestroy = new SharedSQLiteStatement(__db)
		{
			@Override
			public String createQuery()
			{
				return "DELETE FROM rosters WHERE parent_class_sku = ?";
			}
		};
		this.__preparedStmtOfDestroyAll = new SharedSQLiteStatement(__db)
		{
			@Override
			public String createQuery()
			{
				return "DELETE FROM rosters";
			}
		};
	}
	
	/**
	 * Returns the new row id, or -1 when a conflict caused the row to be ignored.
	 */
	@Override
	public Long create(Roster roster)
	{
		__db.beginTransaction();
		try
		{
			long _result = __insertionAdapterOfRoster.insertAndReturnId(roster);
			__db.setTransactionSuccessful();
			return _result;
		}
		finally
		{
			__db.endTransaction();
		}
	}
	
	@Override
	public int update(Roster roster)
	{
		int _total = 0;
		__db.beginTransaction();
		try
		{
			// handle returns the number of rows changed: 0 when no row has this id or the update
			// was ignored, otherwise 1.
			_total += __updateAdapterOfRoster.handle(roster);
			__db.setTransactionSuccessful();
			return _total;
		}
		finally
		{
			__db.endTransaction();
		}
	}
	
	@Override
	public void upsert(Roster roster)
	{
		// create and update open their own transactions inside this one, and the outer one makes
		// the insert attempt and any update commit or roll back together.
		__db.beginTransaction();
		try
		{
			super.upsert(roster);
			__db.setTransactionSuccessful();
		}
		finally
		{
			__db.endTransaction();
		}
	}
	
	@Override
	public int destroy(int courseSku)
	{
		// The statement is acquired before the transaction and released after it ends in finally,
		// so it returns to the pool even when execution throws.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDestroy.acquire();
		__db.beginTransaction();
		try
		{
			int _argIndex = 1;
			_stmt.bindLong(_argIndex, courseSku);
			// Returns the count of deleted rows, for example 0 when no roster has this sku.
			final int _result = _stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
			return _result;
		}
		finally
		{
			__db.endTransaction();
			__preparedStmtOfDestroy.release(_stmt);
		}
	}
	
	@Override
	public int destroyAll()
	{
		final SupportSQLiteStatement _stmt = __preparedStmtOfDestroyAll.acquire();
		__db.beginTransaction();
		try
		{
			// Deletes every row regardless of sku and returns how many were removed.
			final int _result = _stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
			return _result;
		}
		finally
		{
			__db.endTransaction();
			__preparedStmtOfDestroyAll.release(_stmt);
		}
	}
	
	@Override
	public Flowable<List<Roster>> show(int courseSku)
	{
		final String _sql = "SELECT * FROM rosters WHERE parent_class_sku = ?";
		// The query is built once with one argument slot and reused for every re-run of the
		// Flowable.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, courseSku);
		// Watching the rosters table makes the Flowable run the callable again and emit a new list
		// after writes to that table, such as create or destroy.
		return RxRoom.createFlowable(__db, false, new String[]{"rosters"}, new Callable<List<Roster>>()
		{
			@Override
			public List<Roster> call() throws Exception
			{
				final Cursor _cursor = __db.query(_statement);
				try
				{
					// Column indices are resolved once per query, and getColumnIndexOrThrow fails
					// if the table lacks any expected column.
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
					final int _cursorIndexOfParentCourseSku = _cursor.getColumnIndexOrThrow("parent_class_sku");
					final int _cursorIndexOfStartClassTime = _cursor.getColumnIndexOrThrow("start_class_time");
					final int _cursorIndexOfFinishClassTime = _cursor.getColumnIndexOrThrow("finish_class_time");
					final int _cursorIndexOfLastActiveTime = _cursor.getColumnIndexOrThrow("last_active_time");
					final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
					final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
					final int _cursorIndexOfLinks_self_linkHref = _cursor.getColumnIndexOrThrow("link_selfhref");
					final int _cursorIndexOfLinks_self_linkTitle = _cursor.getColumnIndexOrThrow("link_selftitle");
					final int _cursorIndexOfLinks_parentClass_linkHref = _cursor.getColumnIndexOrThrow("link_parent_classhref");
					final int _cursorIndexOfLinks_parentClass_linkTitle = _cursor.getColumnIndexOrThrow("link_parent_classtitle");
					// The list is sized to the row count, and a sku with no rows yields an empty
					// list rather than null.
					final List<Roster> _result = new ArrayList<Roster>(_cursor.getCount());
					while (_cursor.moveToNext())
					{
						final Roster _item;
						final Roster.Links _tmpLinks;
						// Links is rebuilt only when one of its four columns holds a value. For
						// example, if only link_selfhref is set, self becomes a Link with that
						// href and a null title, and parentClass stays null.
						if(!_cursor.isNull(_cursorIndexOfLinks_self_linkHref)
								|| !_cursor.isNull(_cursorIndexOfLinks_self_linkTitle)
								|| !_cursor.isNull(_cursorIndexOfLinks_parentClass_linkHref)
								|| !_cursor.isNull(_cursorIndexOfLinks_parentClass_linkTitle))
						{
							final Link _tmpSelf;
							// A Link is created if either its href or its title column is
							// non-null, and getString returns null for the column that is NULL.
							if(!_cursor.isNull(_cursorIndexOfLinks_self_linkHref)
									|| !_cursor.isNull(_cursorIndexOfLinks_self_linkTitle))
							{
								final String _tmpSelfHref = _cursor.getString(_cursorIndexOfLinks_self_linkHref);
								final String _tmpSelfTitle = _cursor.getString(_cursorIndexOfLinks_self_linkTitle);
								_tmpSelf = new Link(_tmpSelfHref, _tmpSelfTitle);
							}
							else
							{
								_tmpSelf = null;
							}
							final Link _tmpParentClass;
							if(!_cursor.isNull(_cursorIndexOfLinks_parentClass_linkHref)
									|| !_cursor.isNull(_cursorIndexOfLinks_parentClass_linkTitle))
							{
								final String _tmpParentClassHref = _cursor.getString(_cursorIndexOfLinks_parentClass_linkHref);
								final String _tmpParentClassTitle = _cursor.getString(_cursorIndexOfLinks_parentClass_linkTitle);
								_tmpParentClass = new Link(_tmpParentClassHref, _tmpParentClassTitle);
							}
							else
							{
								_tmpParentClass = null;
							}
							_tmpLinks = new Roster.Links();
							_tmpLinks.self = _tmpSelf;
							_tmpLinks.parentClass = _tmpParentClass;
						}
						else
						{
							_tmpLinks = null;
						}
						_item = new Roster();
						// Scalar columns are read by the indices resolved above, in the same shape
						// that the adapters wrote them.
						_item.id = _cursor.getInt(_cursorIndexOfId);
						_item.status = _cursor.getInt(_cursorIndexOfStatus);
						_item.parentCourseSku = _cursor.getInt(_cursorIndexOfParentCourseSku);
						_item.startClassTime = _cursor.getString(_cursorIndexOfStartClassTime);
						_item.finishClassTime = _cursor.getString(_cursorIndexOfFinishClassTime);
						_item.lastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
						_item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
						_item.updateTime = _cursor.getString(_cursorIndexOfUpdateTime);
						_item.links = _tmpLinks;
						_result.add(_item);
					}
					return _result;
				}
				finally
				{
					// Only the cursor is closed per run, and the query stays bound for the next
					// invalidation.
					_cursor.close();
				}
			}
			
			@Override
			protected void finalize()
			{
				// The shared query returns to its pool only when this callable is finalized, since
				// each re-run of the Flowable still needs it.
				_statement.release();
			}
		});
	}
}
