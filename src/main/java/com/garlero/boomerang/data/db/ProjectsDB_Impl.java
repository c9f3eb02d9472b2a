/*
 * Implements ProjectsDB on Room with a single table, BoomerangProjectDbEntity, at schema version
 * 1. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops, opens and validates
 * that table. The invalidation tracker watches the same table. clearAllTables wipes it and
 * compacts the file. projectsDao() lazily builds one ProjectsDao_Impl that is shared by all
 * callers of this database object.
 */
package com.garlero.boomerang.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProjectsDB_Impl extends ProjectsDB {
  /**
   * Volatile so that the unsynchronized first read in projectsDao() sees a DAO only after another
   * thread has fully built it.
   */
  private volatile ProjectsDao _projectsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version the helper compares against the file's stored
    // version when deciding between create, migrate or drop.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must agree with the TableInfo built in
        // onValidateSchema, or opening an existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoomerangProjectDbEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, `songId` TEXT, `audioConfig` TEXT NOT NULL, `stage` TEXT, `modifyTimeStamp` INTEGER, `editorUIState` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The master table stores the identity hash so a later open can detect a schema change.
        // The same hash is passed to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e665f2bdfc53a79fafd2808fdacab26')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BoomerangProjectDbEntity`");
        // Each registered callback is told about the destructive migration after the table is
        // gone. When no callbacks are registered, the list is null and the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both can use the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Sync triggers are removed before any migration runs. The tracker recreates what it needs
        // on open.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each column is described as name, type, not-null flag, primary-key position and default.
        // Only id has position 1, matching PRIMARY KEY(id). Nullable songId, stage and
        // modifyTimeStamp are marked false.
        final HashMap<String, TableInfo.Column> _columnsBoomerangProjectDbEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBoomerangProjectDbEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("audioConfig", new TableInfo.Column("audioConfig", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("stage", new TableInfo.Column("stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("modifyTimeStamp", new TableInfo.Column("modifyTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoomerangProjectDbEntity.put("editorUIState", new TableInfo.Column("editorUIState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoomerangProjectDbEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoomerangProjectDbEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoomerangProjectDbEntity = new TableInfo("BoomerangProjectDbEntity", _columnsBoomerangProjectDbEntity, _foreignKeysBoomerangProjectDbEntity, _indicesBoomerangProjectDbEntity);
        final TableInfo _existingBoomerangProjectDbEntity = TableInfo.read(db, "BoomerangProjectDbEntity");
        // Any difference in columns, foreign keys or indices makes the open fail with both layouts
        // in the message. For example, a file whose title column allows null would not match.
        if (! _infoBoomerangProjectDbEntity.equals(_existingBoomerangProjectDbEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BoomerangProjectDbEntity(com.garlero.boomerang.data.entity.BoomerangProjectDbEntity).\n"
                  + " Expected:\n" + _infoBoomerangProjectDbEntity + "\n"
                  + " Found:\n" + _existingBoomerangProjectDbEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6e665f2bdfc53a79fafd2808fdacab26", "939fd74d2377b357b6ceb137c9cc96a5");
    // The helper is named after config.name and built by whatever SQLite helper factory the
    // configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so the tracker only ever reports changes to
    // BoomerangProjectDbEntity.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BoomerangProjectDbEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BoomerangProjectDbEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in finally, so a failed delete rolls back instead of leaving the
      // database locked.
      super.endTransaction();
      // The full checkpoint moves write-ahead log pages into the main file before VACUUM rebuilds
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that every converter ProjectsDao_Impl lists was supplied to the builder before
    // it hands out the DAO.
    _typeConvertersMap.put(ProjectsDao.class, ProjectsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both the spec set and the migration list are empty, so moving off version 1 relies on
    // migrations supplied elsewhere or on destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProjectsDao projectsDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_projectsDao != null) {
      return _projectsDao;
    } else {
      synchronized(this) {
        if(_projectsDao == null) {
          _projectsDao = new ProjectsDao_Impl(this);
        }
        return _projectsDao;
      }
    }
  }
}
