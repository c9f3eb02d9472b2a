/*
 * Implements ProjectsDao on Room for the BoomerangProjectDbEntity table. Writes (insert, delete,
 * rename) are suspend calls that each run one statement inside a database transaction. Reads
 * (getAll, getById) return Flows that query again whenever that table changes. The constructor
 * builds the insert adapter and two reusable prepared statements once; each write then acquires,
 * binds, executes and releases them. Fields that are not plain strings or numbers pass through two
 * lazily fetched converter objects, shared by the binding and the cursor-reading code, and
 * getRequiredConverters names the converter classes the database must supply for those lookups.
 */
package com.garlero.boomerang.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity;
import com.garlero.boomerang.editor.EditorUIState;
import com.garlero.engine.compilation.AudioConfig;
import com.garlero.engine.scene.Stage;
import com.ixnerex.commonandroid.utils.CommonConverters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so new warnings added here
 * will not be reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectsDao_Impl implements ProjectsDao {
    // The database every statement, transaction and flow in this class runs against; it is also
    // the source of both converter instances.
    private final RoomDatabase __db;

    // Built once in the constructor and reused by every insert call, so the INSERT text is
    // compiled only once.
    private final EntityInsertionAdapter<BoomerangProjectDbEntity> __insertionAdapterOfBoomerangProjectDbEntity;

    // Shared statements are handed out with acquire and must be returned with release, which is
    // why every use below releases in a finally block.
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfRename;

    // Null until first use; read only through the synchronized accessor below, never directly, so
    // it is fetched from the database at most once.
    private CommonConverters __commonConverters;

    private BoomConverters __boomConverters;

    public ProjectsDao_Impl(RoomDatabase __db) {
        super();
        this.__db = __db;
        // Placeholders 1 to 8 in the INSERT follow the column list order, and bind must fill them
        // in exactly that order.
        this.__insertionAdapterOfBoomerangProjectDbEntity = new EntityInsertionAdapter<BoomerangProjectDbEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that collides on a unique or primary key is deleted and
                // written again instead of the insert failing, so insert also serves as a full
                // update.
                return "INSERT OR REPLACE INTO `BoomerangProjectDbEntity` (`id`,`title`,`thumbPath`,`songId`,`audioConfig`,`stage`,`modifyTimeStamp`,`editorUIState`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BoomerangProjectDbEntity value) {
                // Columns 1 to 3, 5 and 8 are bound with no null branch, so the entity must supply
                // non-null values for them; only songId, stage and modifyTimeStamp may be stored
                // as SQL NULL.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getTitle());
                stmt.bindString(3, value.getThumbPath());
                if (value.getSongId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSongId());
                }
                // The audio config is turned into text by the common converters before binding,
                // and the same converter object decodes it again when rows are read.
                final String _tmp = __commonConverters().stringToAudioConfig(value.getAudioConfig());
                stmt.bindString(5, _tmp);
                final String _tmp_1 = __commonConverters().stageToString(value.getStage());
                // The stage converter may return null, and a null result is stored as SQL NULL
                // rather than passed to bindString.
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                if (value.getModifyTimeStamp() == null) {
                    stmt.bindNull(7);
                } else {
                    // The boxed Long is unboxed here, which is safe only because the null case was
                    // handled just above.
                    stmt.bindLong(7, value.getModifyTimeStamp());
                }
                // The editor UI state goes through the app-specific BoomConverters, not the common
                // ones, and is read back with that same object.
                final String _tmp_2 = __boomConverters().movieContextToString(value.getEditorUIState());
                stmt.bindString(8, _tmp_2);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM BoomerangProjectDbEntity where id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfRename = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // For rename(id, name, 42) the placeholders take name, then 42, then id, matching
                // title, modifyTimeStamp and the WHERE clause. The == is SQLite's equality
                // operator, same as =.
                final String _query = "UPDATE BoomerangProjectDbEntity SET title =?, modifyTimeStamp =? where id == ?";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final BoomerangProjectDbEntity project,
            kotlin.coroutines.Continuation<? super kotlin.Unit> p1) {
        // The true flag makes Room run the callable on its transaction executor and suspend the
        // caller until it finishes.
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // setTransactionSuccessful is reached only if the insert does not throw; otherwise
                // endTransaction in the finally block rolls the write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfBoomerangProjectDbEntity.insert(project);
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object delete(final String id, kotlin.coroutines.Continuation<? super kotlin.Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction opens, and
                // released in the outer finally so it goes back for reuse even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so deleting an id with no matching
                        // row completes quietly with no error.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        }, p1);
    }

    @Override
    public Object rename(final String id, final String name, final long modifyTimeStamp,
            kotlin.coroutines.Continuation<? super kotlin.Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // Bind order must match the query text: name fills the first placeholder, the
                // timestamp the second and id the third; swapping any of them writes to the wrong
                // column or matches no row.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRename.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, name);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, modifyTimeStamp);
                _argIndex = 3;
                _stmt.bindString(_argIndex, id);
                try {
                    __db.beginTransaction();
                    try {
                        // Only title and modifyTimeStamp change; every other column keeps its
                        // stored value, and an unknown id updates nothing.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRename.release(_stmt);
                }
            }
        }, p1);
    }

    @Override
    public Flow<List<BoomerangProjectDbEntity>> getAll() {
        final String _sql = "SELECT * FROM BoomerangProjectDbEntity";
        // A query with zero arguments; the statement is created once per call to getAll and reused
        // each time the flow queries again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow watches the BoomerangProjectDbEntity table and runs the callable again after
        // each change to it, so collectors receive a fresh full list after every insert, delete or
        // rename.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"BoomerangProjectDbEntity"}, new Callable<List<BoomerangProjectDbEntity>>() {
            @Override
            public List<BoomerangProjectDbEntity> call() throws Exception {
                // Each query runs on the same statement object, so it must stay bound and
                // unreleased for as long as the flow lives.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per query, so SELECT * column
                    // order does not matter, but a missing column throws before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    final int _cursorIndexOfAudioConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "audioConfig");
                    final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
                    final int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    final int _cursorIndexOfEditorUIState = CursorUtil.getColumnIndexOrThrow(_cursor, "editorUIState");
                    // Sized from the row count up front; an empty table yields an empty list,
                    // never null.
                    final List<BoomerangProjectDbEntity> _result = new ArrayList<BoomerangProjectDbEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BoomerangProjectDbEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpThumbPath;
                        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                        final String _tmpSongId;
                        // songId, stage and modifyTimeStamp are checked with isNull because they
                        // can hold SQL NULL; the other columns are read directly.
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            _tmpSongId = null;
                        } else {
                            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfAudioConfig);
                        final AudioConfig _tmpAudioConfig;
                        _tmpAudioConfig = __commonConverters().stringToAudioConfig(_tmp);
                        final Stage _tmpStage;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStage);
                        }
                        // A null stage string is still passed to the converter, so stringToStage
                        // decides what a missing stage becomes.
                        _tmpStage = __commonConverters().stringToStage(_tmp_1);
                        final Long _tmpModifyTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfModifyTimeStamp)) {
                            _tmpModifyTimeStamp = null;
                        } else {
                            _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        }
                        final EditorUIState _tmpEditorUIState;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfEditorUIState);
                        _tmpEditorUIState = __boomConverters().stringToMovieContext(_tmp_2);
                        _item = new BoomerangProjectDbEntity(_tmpId,_tmpTitle,_tmpThumbPath,_tmpSongId,_tmpAudioConfig,_tmpStage,_tmpModifyTimeStamp,_tmpEditorUIState);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when this callable is garbage-collected,
                // since the flow may reuse it on every table change until then.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<BoomerangProjectDbEntity> getById(final String id) {
        final String _sql = "SELECT * FROM BoomerangProjectDbEntity WHERE id=?";
        // One argument slot; the id is bound once here, and every query of this flow reuses that
        // binding.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"BoomerangProjectDbEntity"}, new Callable<BoomerangProjectDbEntity>() {
            @Override
            public BoomerangProjectDbEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    final int _cursorIndexOfAudioConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "audioConfig");
                    final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
                    final int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    final int _cursorIndexOfEditorUIState = CursorUtil.getColumnIndexOrThrow(_cursor, "editorUIState");
                    final BoomerangProjectDbEntity _result;
                    // Only the first row is mapped; any further rows with the same id are ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpThumbPath;
                        _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
                        final String _tmpSongId;
                        if (_cursor.isNull(_cursorIndexOfSongId)) {
                            _tmpSongId = null;
                        } else {
                            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
                        }
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfAudioConfig);
                        final AudioConfig _tmpAudioConfig;
                        _tmpAudioConfig = __commonConverters().stringToAudioConfig(_tmp);
                        final Stage _tmpStage;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStage);
                        }
                        _tmpStage = __commonConverters().stringToStage(_tmp_1);
                        final Long _tmpModifyTimeStamp;
                        if (_cursor.isNull(_cursorIndexOfModifyTimeStamp)) {
                            _tmpModifyTimeStamp = null;
                        } else {
                            _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        }
                        final EditorUIState _tmpEditorUIState;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfEditorUIState);
                        _tmpEditorUIState = __boomConverters().stringToMovieContext(_tmp_2);
                        _result = new BoomerangProjectDbEntity(_tmpId,_tmpTitle,_tmpThumbPath,_tmpSongId,_tmpAudioConfig,_tmpStage,_tmpModifyTimeStamp,_tmpEditorUIState);
                    } else {
                        // When no row matches, the flow emits null rather than throwing, and emits
                        // again once a matching row appears.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Lists the converter classes the database must hold, since both accessors below look them up
    // by class at runtime.
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.<Class<?>>asList(CommonConverters.class, BoomConverters.class);
    }

    // Synchronized so that flows and writes running on different threads see one converter
    // instance and never fetch it twice at once.
    private synchronized CommonConverters __commonConverters() {
        if (__commonConverters == null) {
            __commonConverters = __db.getTypeConverter(CommonConverters.class);
        }
        return __commonConverters;
    }

    private synchronized BoomConverters __boomConverters() {
        if (__boomConverters == null) {
            __boomConverters = __db.getTypeConverter(BoomConverters.class);
        }
        return __boomConverters;
    }
}
