/*
 * Room's concrete TraderDB: it defines how three tables (SimulationEntity,
 * SimulationPlayerDataEntity, PositionEntity) are created, dropped and checked, and supplies the
 * change tracker and the simulation DAO. Room calls createOpenDelegate when opening the file; the
 * delegate creates the tables on a fresh file and compares the on-disk schema with the expected
 * columns in onValidateSchema. The same three table names are repeated in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a schema
 * change must touch each of them. The DAO is built lazily and cached for the life of this database
 * object.
 */
package com.pridevia.framework.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.pridevia.framework.dao.SimulationDao;
import com.pridevia.framework.dao.SimulationDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TraderDB_Impl extends TraderDB {
  // Cached DAO; volatile so that a reference written inside the synchronized block in
  // getSimulationDao is seen by threads that read it without taking the lock.
  private volatile SimulationDao _simulationDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 plus two hash strings; the first is the same string createAllTables stores in
    // room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "0367a01cb7d854da2f8bf6020bcdbe23", "81a14591371d8d29be8f213f06c9b55e") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Types and NOT NULL flags here must agree with the SimulationEntity map in
        // onValidateSchema, or a file built by this statement would fail validation on every open;
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SimulationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `instrumentDisplayName` TEXT NOT NULL, `instrument` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `tradeDate` INTEGER NOT NULL, `timeFrame` TEXT NOT NULL, `progress` REAL NOT NULL, `speed` TEXT NOT NULL, `ranDate` INTEGER NOT NULL)");
        // initialTradeIndex is the only column in this table without NOT NULL, matching the false
        // not-null flag it gets in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SimulationPlayerDataEntity` (`id` INTEGER NOT NULL, `speedValue` TEXT NOT NULL, `tradeCurrentIndex` INTEGER NOT NULL, `currentTimeframe` TEXT NOT NULL, `initialTradeIndex` INTEGER, `lastGraphHistoryTick` TEXT NOT NULL, `lastHistoryTickEmitted` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is TEXT, and simulationId is a plain integer with no foreign key, so
        // removing a simulation row does not remove its positions by itself; stopLoss, takeProfit,
        // their pip forms, lastDataClosePrice and openTime may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PositionEntity` (`id` TEXT NOT NULL, `simulationId` INTEGER NOT NULL, `type` TEXT NOT NULL, `side` TEXT NOT NULL, `state` TEXT NOT NULL, `quantity` REAL NOT NULL, `price` REAL NOT NULL, `profit` REAL NOT NULL, `stopLoss` REAL, `takeProfit` REAL, `stopLossPips` REAL, `takeProfitPips` REAL, `account` TEXT NOT NULL, `code` TEXT NOT NULL, `decimalPrecision` INTEGER NOT NULL, `lastDataClosePrice` REAL, `baseCurrencyCode` TEXT NOT NULL, `commission` REAL NOT NULL, `pendingPips` REAL NOT NULL, `openTime` TEXT, `profitInPips` REAL NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 instead of failing when it already
        // exists, so the table keeps one row holding the delegate's first hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0367a01cb7d854da2f8bf6020bcdbe23')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SimulationEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SimulationPlayerDataEntity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PositionEntity`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Attaches the invalidation tracker to this connection so writes to the tracked tables can
        // reach observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers before migration steps alter the tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each table is checked the same way: build the expected columns, then compare them with
        // TableInfo.read of the live table. Column arguments are name, SQL type, not-null,
        // primary-key position (1 for the key column, 0 otherwise), default value and origin; for
        // example initialTradeIndex passes false, matching its nullable column in createAllTables.
        final Map<String, TableInfo.Column> _columnsSimulationEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsSimulationEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("instrumentDisplayName", new TableInfo.Column("instrumentDisplayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("instrument", new TableInfo.Column("instrument", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("tradeDate", new TableInfo.Column("tradeDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("timeFrame", new TableInfo.Column("timeFrame", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationEntity.put("ranDate", new TableInfo.Column("ranDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: no foreign keys or indices are expected on this table.
        final Set<TableInfo.ForeignKey> _foreignKeysSimulationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSimulationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimulationEntity = new TableInfo("SimulationEntity", _columnsSimulationEntity, _foreignKeysSimulationEntity, _indicesSimulationEntity);
        final TableInfo _existingSimulationEntity = TableInfo.read(connection, "SimulationEntity");
        // The first table that differs returns false with both descriptions, so the tables after
        // it are not checked.
        if (!_infoSimulationEntity.equals(_existingSimulationEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "SimulationEntity(com.pridevia.framework.entity.SimulationEntity).\n"
                  + " Expected:\n" + _infoSimulationEntity + "\n"
                  + " Found:\n" + _existingSimulationEntity);
        }
        final Map<String, TableInfo.Column> _columnsSimulationPlayerDataEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSimulationPlayerDataEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("speedValue", new TableInfo.Column("speedValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("tradeCurrentIndex", new TableInfo.Column("tradeCurrentIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("currentTimeframe", new TableInfo.Column("currentTimeframe", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("initialTradeIndex", new TableInfo.Column("initialTradeIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("lastGraphHistoryTick", new TableInfo.Column("lastGraphHistoryTick", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimulationPlayerDataEntity.put("lastHistoryTickEmitted", new TableInfo.Column("lastHistoryTickEmitted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSimulationPlayerDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSimulationPlayerDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimulationPlayerDataEntity = new TableInfo("SimulationPlayerDataEntity", _columnsSimulationPlayerDataEntity, _foreignKeysSimulationPlayerDataEntity, _indicesSimulationPlayerDataEntity);
        final TableInfo _existingSimulationPlayerDataEntity = TableInfo.read(connection, "SimulationPlayerDataEntity");
        if (!_infoSimulationPlayerDataEntity.equals(_existingSimulationPlayerDataEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "SimulationPlayerDataEntity(com.pridevia.framework.entity.SimulationPlayerDataEntity).\n"
                  + " Expected:\n" + _infoSimulationPlayerDataEntity + "\n"
                  + " Found:\n" + _existingSimulationPlayerDataEntity);
        }
        // Initial capacity 21 equals the number of columns in the PositionEntity CREATE statement;
        // the six nullable columns pass false for not-null.
        final Map<String, TableInfo.Column> _columnsPositionEntity = new HashMap<String, TableInfo.Column>(21);
        _columnsPositionEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("simulationId", new TableInfo.Column("simulationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("side", new TableInfo.Column("side", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("profit", new TableInfo.Column("profit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stopLoss", new TableInfo.Column("stopLoss", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("takeProfit", new TableInfo.Column("takeProfit", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stopLossPips", new TableInfo.Column("stopLossPips", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("takeProfitPips", new TableInfo.Column("takeProfitPips", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("decimalPrecision", new TableInfo.Column("decimalPrecision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("lastDataClosePrice", new TableInfo.Column("lastDataClosePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("baseCurrencyCode", new TableInfo.Column("baseCurrencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("commission", new TableInfo.Column("commission", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("pendingPips", new TableInfo.Column("pendingPips", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("openTime", new TableInfo.Column("openTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("profitInPips", new TableInfo.Column("profitInPips", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPositionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPositionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositionEntity = new TableInfo("PositionEntity", _columnsPositionEntity, _foreignKeysPositionEntity, _indicesPositionEntity);
        final TableInfo _existingPositionEntity = TableInfo.read(connection, "PositionEntity");
        if (!_infoPositionEntity.equals(_existingPositionEntity)) {
          return new RoomOpenDelegate.ValidationResult(false, "PositionEntity(com.pridevia.framework.entity.PositionEntity).\n"
                  + " Expected:\n" + _infoPositionEntity + "\n"
                  + " Found:\n" + _existingPositionEntity);
        }
        // Reached only when all three tables match their expected layout.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables has FTS shadow tables or views built on it.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Change notifications can only be raised for these three table names.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "SimulationEntity", "SimulationPlayerDataEntity", "PositionEntity");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all three tables; false is the foreign-key flag, in line with the empty
    // foreign-key sets expected in onValidateSchema.
    super.performClear(false, "SimulationEntity", "SimulationPlayerDataEntity", "PositionEntity");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SimulationDao is the only DAO listed; its required converter classes come from
    // SimulationDao_Impl.
    _typeConvertersMap.put(SimulationDao.class, SimulationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both this set and the list below are empty, so Room has no automatic migration to apply from
    // an older version.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SimulationDao getSimulationDao() {
    // Fast path with no locking once the DAO exists.
    if (_simulationDao != null) {
      return _simulationDao;
    } else {
      synchronized(this) {
        // Second check under the lock keeps two threads that both saw null from building two DAOs,
        // so every caller gets the same instance.
        if(_simulationDao == null) {
          _simulationDao = new SimulationDao_Impl(this);
        }
        return _simulationDao;
      }
    }
  }
}
