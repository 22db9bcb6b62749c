/*
 * Stores and reads three kinds of rows through Room on SQLite: simulation records, per-player
 * playback state and trading positions. Writes go through three upsert adapters built once in the
 * constructor. Each adapter first tries an INSERT and falls back to an UPDATE keyed on id when the
 * insert hits a key conflict. Reads follow one pattern: prepare a statement, bind arguments,
 * resolve column indexes by name, step through the rows, rebuild entities and close the statement
 * in a finally block. Enum columns are stored as constant names by the private switch helpers at
 * the end of the class, and SpeedValues and HistoryTickItem values go through two shared converter
 * fields. Blocking methods run on the caller's thread, suspending ones complete through the
 * Continuation, and the Flow methods re-run their query after writes to SimulationEntity.
 */
package com.pridevia.framework.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.pridevia.data.domain.model.RecordType;
import com.pridevia.data.domain.model.Side;
import com.pridevia.data.domain.model.SpeedValues;
import com.pridevia.data.domain.model.TimeFrameOption;
import com.pridevia.data.domain.model.TradeType;
import com.pridevia.framework.db.IntegerListConverter;
import com.pridevia.framework.db.SpeedValuesConverter;
import com.pridevia.framework.entity.PositionEntity;
import com.pridevia.framework.entity.SimulationEntity;
import com.pridevia.framework.entity.SimulationPlayerDataEntity;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Suppresses every warning class-wide, including removal deprecations, so warnings from the
 * library calls used below do not surface at build time.
 */
@SuppressWarnings({"all", "removal"})
public final class SimulationDao_Impl implements SimulationDao {
  // Every method passes this database to DBUtil or FlowUtil, and those helpers obtain and release
  // the connection, so no method here opens or keeps a connection of its own.
  private final RoomDatabase __db;

  // One instance serves every SimulationEntity and SimulationPlayerDataEntity path, turning
  // SpeedValues into the text stored in the speed and speedValue columns and back; when it yields
  // null, the bind code stores SQL NULL.
  private final SpeedValuesConverter __speedValuesConverter;

  // Serves only the two HistoryTickItem columns of SimulationPlayerDataEntity: both bind paths
  // call fromHistoryTickItem, and getPlayerData calls toHistoryTickItem on the stored text or on
  // null.
  private final IntegerListConverter __integerListConverter;

  // Upsert for SimulationEntity: the wrapped insert runs first, and the wrapped update, keyed on
  // id, runs only when that insert fails with a primary-key or unique conflict.
  private final EntityUpsertAdapter<SimulationEntity> __upsertAdapterOfSimulationEntity;

  // Upsert for SimulationPlayerDataEntity; its insert has no nullif, so the id a caller sets is
  // the id stored, 0 included.
  private final EntityUpsertAdapter<SimulationPlayerDataEntity> __upsertAdapterOfSimulationPlayerDataEntity;

  // Upsert for PositionEntity, whose key is a text id; the fallback update finds the row by that
  // same text.
  private final EntityUpsertAdapter<PositionEntity> __upsertAdapterOfPositionEntity;

  // Builds both converters and all three adapters exactly once. Later calls reuse them, so each
  // adapter's SQL column list and its bind slot order must stay aligned with each other and with
  // the entity's fields.
  public SimulationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__speedValuesConverter = new SpeedValuesConverter();
    this.__integerListConverter = new IntegerListConverter();
    // The first adapter argument supplies the INSERT attempt, the second the UPDATE used after a
    // conflict; both bind the same entity.
    this.__upsertAdapterOfSimulationEntity = new EntityUpsertAdapter<SimulationEntity>(new EntityInsertAdapter<SimulationEntity>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, which lets SQLite assign the next row id.
        // Example: an entity with id 0 becomes a new row with a fresh id, while id 7 inserts row
        // 7, or falls through to the update below if row 7 already exists.
        return "INSERT INTO `SimulationEntity` (`id`,`name`,`instrumentDisplayName`,`instrument`,`startDate`,`endDate`,`tradeDate`,`timeFrame`,`progress`,`speed`,`ranDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SimulationEntity entity) {
        // Slot numbers follow the column list in createQuery: slot 1 is id and slot 11 is ranDate.
        // Reordering one side without the other writes values into the wrong columns without any
        // error.
        statement.bindLong(1, entity.getId());
        // Nullable strings go through bindNull because bindText takes a non-null value; the same
        // guard repeats for instrumentDisplayName and instrument.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getInstrumentDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getInstrumentDisplayName());
        }
        if (entity.getInstrument() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getInstrument());
        }
        // The three dates are bound as plain longs in whatever unit the entity holds, and every
        // reader returns them unchanged.
        statement.bindLong(5, entity.getStartDate());
        statement.bindLong(6, entity.getEndDate());
        statement.bindLong(7, entity.getTradeDate());
        // The time frame is stored as its constant name, so TimeFrameOption.H4 becomes "H4"; the
        // readers turn that text back through __TimeFrameOption_stringToEnum.
        statement.bindText(8, __TimeFrameOption_enumToString(entity.getTimeFrame()));
        // Progress widens from float to double for storage and is cast back to float on every
        // read; widening is lossless, so any float such as 0.37f returns exactly.
        statement.bindDouble(9, (double) entity.getProgress());
        // Speed is stored in the converter's text form; a null from the converter becomes SQL
        // NULL, which the readers pass back to fromString as null.
        final String _tmp = __speedValuesConverter.toString(entity.getSpeed());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp);
        }
        statement.bindLong(11, entity.getRanDate());
      }
    }
, new EntityDeleteOrUpdateAdapter<SimulationEntity>() {
      @Override
      protected String createQuery() {
        // The update rewrites every column, id included, and finds the row by the id bound in slot
        // 12. Slots 1 and 12 carry the same value, so this path never changes a row's id.
        return "UPDATE `SimulationEntity` SET `id` = ?,`name` = ?,`instrumentDisplayName` = ?,`instrument` = ?,`startDate` = ?,`endDate` = ?,`tradeDate` = ?,`timeFrame` = ?,`progress` = ?,`speed` = ?,`ranDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SimulationEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getInstrumentDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getInstrumentDisplayName());
        }
        if (entity.getInstrument() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getInstrument());
        }
        statement.bindLong(5, entity.getStartDate());
        statement.bindLong(6, entity.getEndDate());
        statement.bindLong(7, entity.getTradeDate());
        statement.bindText(8, __TimeFrameOption_enumToString(entity.getTimeFrame()));
        statement.bindDouble(9, (double) entity.getProgress());
        final String _tmp = __speedValuesConverter.toString(entity.getSpeed());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp);
        }
        statement.bindLong(11, entity.getRanDate());
        // Fills the WHERE id = ? placeholder; if no row has this id the update changes nothing.
        statement.bindLong(12, entity.getId());
      }
    }
);
    // Same insert-then-update scheme for the player table, with seven columns.
    this.__upsertAdapterOfSimulationPlayerDataEntity = new EntityUpsertAdapter<SimulationPlayerDataEntity>(new EntityInsertAdapter<SimulationPlayerDataEntity>() {
      @Override
      protected String createQuery() {
        // Seven columns and seven placeholders; unlike the simulation insert, no value is swapped
        // for NULL, so callers choose the row id themselves.
        return "INSERT INTO `SimulationPlayerDataEntity` (`id`,`speedValue`,`tradeCurrentIndex`,`currentTimeframe`,`initialTradeIndex`,`lastGraphHistoryTick`,`lastHistoryTickEmitted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SimulationPlayerDataEntity entity) {
        // Slots follow the column list: 1 id, 2 speedValue, 3 tradeCurrentIndex, 4
        // currentTimeframe, 5 initialTradeIndex, 6 and 7 the two tick columns.
        statement.bindLong(1, entity.getId());
        // speedValue uses the same SpeedValues converter as SimulationEntity.speed, so both
        // columns hold the same text form.
        final String _tmp = __speedValuesConverter.toString(entity.getSpeedValue());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        // tradeCurrentIndex is an int bound as a long and read back with an int cast.
        statement.bindLong(3, entity.getTradeCurrentIndex());
        // Stored by constant name, just as SimulationEntity.timeFrame is.
        statement.bindText(4, __TimeFrameOption_enumToString(entity.getCurrentTimeframe()));
        // initialTradeIndex is a boxed Integer: null is stored as SQL NULL and getPlayerData
        // checks isNull before reading it, so null and 0 stay distinct after a round trip.
        if (entity.getInitialTradeIndex() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getInitialTradeIndex());
        }
        // Each HistoryTickItem is turned into text by the converter; when the converter yields
        // null the slot is bound as NULL, and the emitted-tick column in slot 7 is handled the
        // same way.
        final String _tmp_1 = __integerListConverter.fromHistoryTickItem(entity.getLastGraphHistoryTick());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        final String _tmp_2 = __integerListConverter.fromHistoryTickItem(entity.getLastHistoryTickEmitted());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
      }
    }
, new EntityDeleteOrUpdateAdapter<SimulationPlayerDataEntity>() {
      @Override
      protected String createQuery() {
        // Same pattern as the simulation update: slot 1 sets id to the value that slot 8 matches
        // on, so the key stays unchanged.
        return "UPDATE `SimulationPlayerDataEntity` SET `id` = ?,`speedValue` = ?,`tradeCurrentIndex` = ?,`currentTimeframe` = ?,`initialTradeIndex` = ?,`lastGraphHistoryTick` = ?,`lastHistoryTickEmitted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SimulationPlayerDataEntity entity) {
        statement.bindLong(1, entity.getId());
        final String _tmp = __speedValuesConverter.toString(entity.getSpeedValue());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        statement.bindLong(3, entity.getTradeCurrentIndex());
        statement.bindText(4, __TimeFrameOption_enumToString(entity.getCurrentTimeframe()));
        if (entity.getInitialTradeIndex() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getInitialTradeIndex());
        }
        final String _tmp_1 = __integerListConverter.fromHistoryTickItem(entity.getLastGraphHistoryTick());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_1);
        }
        final String _tmp_2 = __integerListConverter.fromHistoryTickItem(entity.getLastHistoryTickEmitted());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        // Slot 8 is the WHERE key; a missing row leaves the table unchanged.
        statement.bindLong(8, entity.getId());
      }
    }
);
    // Position upsert; its key is text, so conflicts are detected on the string id.
    this.__upsertAdapterOfPositionEntity = new EntityUpsertAdapter<PositionEntity>(new EntityInsertAdapter<PositionEntity>() {
      @Override
      protected String createQuery() {
        // Twenty-one columns and twenty-one placeholders. The text id is bound as given, with no
        // nullif, so a null id is inserted as NULL.
        return "INSERT INTO `PositionEntity` (`id`,`simulationId`,`type`,`side`,`state`,`quantity`,`price`,`profit`,`stopLoss`,`takeProfit`,`stopLossPips`,`takeProfitPips`,`account`,`code`,`decimalPrecision`,`lastDataClosePrice`,`baseCurrencyCode`,`commission`,`pendingPips`,`openTime`,`profitInPips`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PositionEntity entity) {
        // A null id binds NULL here instead of failing inside bindText.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // simulationId links a position to a simulation row, and deleteSimulationPositions removes
        // positions by this column.
        statement.bindLong(2, entity.getSimulationId());
        // type, side and state are stored as constant names through the switch helpers, so
        // Side.SELL becomes "SELL"; a constant missing from a helper's switch throws
        // IllegalArgumentException and aborts the write.
        statement.bindText(3, __TradeType_enumToString(entity.getType()));
        statement.bindText(4, __Side_enumToString(entity.getSide()));
        statement.bindText(5, __RecordType_enumToString(entity.getState()));
        // quantity, price and profit are primitive doubles; stopLoss through takeProfitPips below
        // are boxed, and each may be stored as NULL.
        statement.bindDouble(6, entity.getQuantity());
        statement.bindDouble(7, entity.getPrice());
        statement.bindDouble(8, entity.getProfit());
        // Every boxed Double is checked for null before bindDouble, which needs an unboxed value.
        if (entity.getStopLoss() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getStopLoss());
        }
        if (entity.getTakeProfit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getTakeProfit());
        }
        if (entity.getStopLossPips() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getStopLossPips());
        }
        if (entity.getTakeProfitPips() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getTakeProfitPips());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getAccount());
        }
        if (entity.getCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getCode());
        }
        // decimalPrecision is an int stored as a long and narrowed back to int on read.
        statement.bindLong(15, entity.getDecimalPrecision());
        if (entity.getLastDataClosePrice() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getLastDataClosePrice());
        }
        if (entity.getBaseCurrencyCode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getBaseCurrencyCode());
        }
        // commission, pendingPips and profitInPips are primitive doubles and always bound, while
        // openTime is nullable text.
        statement.bindDouble(18, entity.getCommission());
        statement.bindDouble(19, entity.getPendingPips());
        if (entity.getOpenTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getOpenTime());
        }
        statement.bindDouble(21, entity.getProfitInPips());
      }
    }
, new EntityDeleteOrUpdateAdapter<PositionEntity>() {
      @Override
      protected String createQuery() {
        // Rewrites all twenty-one columns and finds the row by the text id bound again in slot 22.
        return "UPDATE `PositionEntity` SET `id` = ?,`simulationId` = ?,`type` = ?,`side` = ?,`state` = ?,`quantity` = ?,`price` = ?,`profit` = ?,`stopLoss` = ?,`takeProfit` = ?,`stopLossPips` = ?,`takeProfitPips` = ?,`account` = ?,`code` = ?,`decimalPrecision` = ?,`lastDataClosePrice` = ?,`baseCurrencyCode` = ?,`commission` = ?,`pendingPips` = ?,`openTime` = ?,`profitInPips` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PositionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        statement.bindLong(2, entity.getSimulationId());
        statement.bindText(3, __TradeType_enumToString(entity.getType()));
        statement.bindText(4, __Side_enumToString(entity.getSide()));
        statement.bindText(5, __RecordType_enumToString(entity.getState()));
        statement.bindDouble(6, entity.getQuantity());
        statement.bindDouble(7, entity.getPrice());
        statement.bindDouble(8, entity.getProfit());
        if (entity.getStopLoss() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getStopLoss());
        }
        if (entity.getTakeProfit() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getTakeProfit());
        }
        if (entity.getStopLossPips() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getStopLossPips());
        }
        if (entity.getTakeProfitPips() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getTakeProfitPips());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getAccount());
        }
        if (entity.getCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getCode());
        }
        statement.bindLong(15, entity.getDecimalPrecision());
        if (entity.getLastDataClosePrice() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getLastDataClosePrice());
        }
        if (entity.getBaseCurrencyCode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getBaseCurrencyCode());
        }
        statement.bindDouble(18, entity.getCommission());
        statement.bindDouble(19, entity.getPendingPips());
        if (entity.getOpenTime() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getOpenTime());
        }
        statement.bindDouble(21, entity.getProfitInPips());
        // Slot 22 repeats the id for the WHERE clause. With a null id the clause compares id =
        // NULL, which matches no row in SQL, so the update touches nothing.
        if (entity.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getId());
        }
      }
    }
);
  }

  // Suspends until the upsert finishes. The flags request a writable connection (not read-only)
  // inside a transaction, so the insert attempt and any fallback update commit together.
  @Override
  public Object upsertSimulation(final SimulationEntity simulation,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfSimulationEntity.upsert(_connection, simulation);
      // Unit is the Kotlin value a suspending function returns when it has no result.
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes one player row through the insert-or-update adapter in its own write transaction.
  @Override
  public Object upsertSimulationPlayer(final SimulationPlayerDataEntity simulationPlayerDataEntity,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfSimulationPlayerDataEntity.upsert(_connection, simulationPlayerDataEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes one position through the insert-or-update adapter in its own write transaction.
  @Override
  public Object upsertPosition(final PositionEntity position,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfPositionEntity.upsert(_connection, position);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Upserts the whole list in a single write transaction.
  @Override
  public Object upsertPositions(final List<PositionEntity> positions,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Elements are upserted in list order, and an empty list writes nothing. If any element
      // throws, the transaction is rolled back, so none of the list is kept.
      __upsertAdapterOfPositionEntity.upsert(_connection, positions);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Blocks the calling thread and returns the first row whose name matches, or null when none
  // does. If several simulations share a name, only the first row stepped to is returned, and no
  // ORDER BY decides which.
  @Override
  public SimulationEntity getSimulationByName(final String name) {
    final String _sql = "SELECT * FROM SimulationEntity WHERE name = ?";
    // The flags ask for a read-only connection and no transaction; the lambda's return value
    // becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name is bound as NULL, and name = NULL is never true in SQL, so the method then
        // returns null.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // Column positions are looked up by name once per call, so the physical order of SELECT *
        // does not matter; a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final SimulationEntity _result;
        // step() moves to the first result row and returns false when there is none; only one row
        // is read.
        if (_stmt.step()) {
          final int _tmpId;
          // The stored id is read as a long and narrowed to int to match the entity field.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          // The time frame is read without an isNull check and mapped back by name; text that is
          // not in the switch throws IllegalArgumentException out of the query.
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          // Narrowed back to float; see the widening in the adapters.
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          // The converter receives the raw text, or null, and returns the SpeedValues stored on
          // the entity.
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          // Arguments must follow SimulationEntity's constructor order; the same eleven-argument
          // call is repeated in each of the six other simulation readers below.
          _result = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
        } else {
          // No matching row gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a lookup or conversion
        // throws.
        _stmt.close();
      }
    });
  }

  // Blocking read by id with the same row mapping as getSimulationByName; returns null when no row
  // has that id.
  @Override
  public SimulationEntity getSimulationById(final int id) {
    final String _sql = "SELECT * FROM SimulationEntity WHERE id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int id is widened to a long for binding; a primitive argument has no null case.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final SimulationEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _result = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a Flow that runs this query when collected and again after each write to
  // SimulationEntity, emitting null whenever the row is absent.
  @Override
  public Flow<SimulationEntity> getSimulationByIdFlow(final int id) {
    final String _sql = "SELECT * FROM SimulationEntity WHERE id = ?";
    // The false flag means no transaction. Only SimulationEntity is in the watched table list, so
    // writes to positions or player data do not trigger a new emission.
    return FlowUtil.createFlow(__db, false, new String[] {"SimulationEntity"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final SimulationEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _result = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending read of every simulation sorted by name; an empty table yields an empty list, never
  // null.
  @Override
  public Object getSimulations(final Continuation<? super List<SimulationEntity>> $completion) {
    // SQLite sorts NULL before any text in ascending order, so simulations without a name come
    // first.
    final String _sql = "SELECT * FROM SimulationEntity ORDER BY name ASC";
    // Read-only and outside a transaction; the list is handed back through the Continuation.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        // A new list per call, filled in the order the rows are stepped, so callers may keep or
        // change it.
        final List<SimulationEntity> _result = new ArrayList<SimulationEntity>();
        while (_stmt.step()) {
          final SimulationEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _item = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Live form of getSimulations: emits the full name-sorted list again after each write to
  // SimulationEntity.
  @Override
  public Flow<List<SimulationEntity>> getSimulationsFlow() {
    final String _sql = "SELECT * FROM SimulationEntity ORDER BY name ASC";
    // Each emission prepares and closes its own statement, so no statement lives between
    // emissions.
    return FlowUtil.createFlow(__db, false, new String[] {"SimulationEntity"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final List<SimulationEntity> _result = new ArrayList<SimulationEntity>();
        while (_stmt.step()) {
          final SimulationEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _item = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of all simulations, newest ranDate first; rows with equal ranDate come back in
  // no defined order.
  @Override
  public List<SimulationEntity> getSimulationsOrderedByRanDate() {
    // DESC puts the largest ranDate first; NULL ranDate values, if any were stored, would sort
    // last.
    final String _sql = "SELECT * FROM SimulationEntity ORDER BY ranDate DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final List<SimulationEntity> _result = new ArrayList<SimulationEntity>();
        while (_stmt.step()) {
          final SimulationEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _item = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of the simulations for one instrument, newest ranDate first; an instrument with
  // no rows gives an empty list.
  @Override
  public List<SimulationEntity> getSimulationsByInstrument(final String instrument) {
    final String _sql = "SELECT * FROM SimulationEntity WHERE instrument = ? ORDER BY ranDate DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null instrument binds NULL, which matches no row, so the result is empty.
        if (instrument == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, instrument);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfInstrumentDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrumentDisplayName");
        final int _columnIndexOfInstrument = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "instrument");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startDate");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "endDate");
        final int _columnIndexOfTradeDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeDate");
        final int _columnIndexOfTimeFrame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeFrame");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfRanDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ranDate");
        final List<SimulationEntity> _result = new ArrayList<SimulationEntity>();
        while (_stmt.step()) {
          final SimulationEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpInstrumentDisplayName;
          if (_stmt.isNull(_columnIndexOfInstrumentDisplayName)) {
            _tmpInstrumentDisplayName = null;
          } else {
            _tmpInstrumentDisplayName = _stmt.getText(_columnIndexOfInstrumentDisplayName);
          }
          final String _tmpInstrument;
          if (_stmt.isNull(_columnIndexOfInstrument)) {
            _tmpInstrument = null;
          } else {
            _tmpInstrument = _stmt.getText(_columnIndexOfInstrument);
          }
          final long _tmpStartDate;
          _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate);
          final long _tmpEndDate;
          _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate);
          final long _tmpTradeDate;
          _tmpTradeDate = _stmt.getLong(_columnIndexOfTradeDate);
          final TimeFrameOption _tmpTimeFrame;
          _tmpTimeFrame = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfTimeFrame));
          final float _tmpProgress;
          _tmpProgress = (float) (_stmt.getDouble(_columnIndexOfProgress));
          final String _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getText(_columnIndexOfSpeed);
          }
          final SpeedValues _tmpSpeed_1 = __speedValuesConverter.fromString(_tmpSpeed);
          final long _tmpRanDate;
          _tmpRanDate = _stmt.getLong(_columnIndexOfRanDate);
          _item = new SimulationEntity(_tmpId,_tmpName,_tmpInstrumentDisplayName,_tmpInstrument,_tmpStartDate,_tmpEndDate,_tmpTradeDate,_tmpTimeFrame,_tmpProgress,_tmpSpeed_1,_tmpRanDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Suspending read of one player row by id; returns null when the id has no row.
  @Override
  public Object getPlayerData(final int playerId,
      final Continuation<? super SimulationPlayerDataEntity> $completion) {
    final String _sql = "SELECT * FROM SimulationPlayerDataEntity WHERE id = ?";
    // Unlike the other reads here, the second flag is true, so this single SELECT runs inside a
    // read-only transaction.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, playerId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSpeedValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speedValue");
        final int _columnIndexOfTradeCurrentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tradeCurrentIndex");
        final int _columnIndexOfCurrentTimeframe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentTimeframe");
        final int _columnIndexOfInitialTradeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "initialTradeIndex");
        final int _columnIndexOfLastGraphHistoryTick = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastGraphHistoryTick");
        final int _columnIndexOfLastHistoryTickEmitted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastHistoryTickEmitted");
        final SimulationPlayerDataEntity _result;
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpSpeedValue;
          // A NULL speedValue is passed to the converter as null rather than skipped.
          if (_stmt.isNull(_columnIndexOfSpeedValue)) {
            _tmpSpeedValue = null;
          } else {
            _tmpSpeedValue = _stmt.getText(_columnIndexOfSpeedValue);
          }
          final SpeedValues _tmpSpeedValue_1 = __speedValuesConverter.fromString(_tmpSpeedValue);
          final int _tmpTradeCurrentIndex;
          // Narrowed from the stored long to int.
          _tmpTradeCurrentIndex = (int) (_stmt.getLong(_columnIndexOfTradeCurrentIndex));
          final TimeFrameOption _tmpCurrentTimeframe;
          _tmpCurrentTimeframe = __TimeFrameOption_stringToEnum(_stmt.getText(_columnIndexOfCurrentTimeframe));
          // Checked with isNull first so a stored NULL becomes null instead of 0.
          final Integer _tmpInitialTradeIndex;
          if (_stmt.isNull(_columnIndexOfInitialTradeIndex)) {
            _tmpInitialTradeIndex = null;
          } else {
            _tmpInitialTradeIndex = (int) (_stmt.getLong(_columnIndexOfInitialTradeIndex));
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfLastGraphHistoryTick)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastGraphHistoryTick);
          }
          final HistoryTickItem _tmpLastGraphHistoryTick;
          // Both tick columns are rebuilt by the converter from their text or from null, in the
          // order the entity constructor expects.
          _tmpLastGraphHistoryTick = __integerListConverter.toHistoryTickItem(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfLastHistoryTickEmitted)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastHistoryTickEmitted);
          }
          final HistoryTickItem _tmpLastHistoryTickEmitted;
          _tmpLastHistoryTickEmitted = __integerListConverter.toHistoryTickItem(_tmp_1);
          // Constructor order matches the bind order: id, speed, trade index, time frame, initial
          // index, graph tick, emitted tick.
          _result = new SimulationPlayerDataEntity(_tmpId,_tmpSpeedValue_1,_tmpTradeCurrentIndex,_tmpCurrentTimeframe,_tmpInitialTradeIndex,_tmpLastGraphHistoryTick,_tmpLastHistoryTickEmitted);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending read of every position across all simulations, with no filter and no ORDER BY, so
  // the row order is whatever SQLite produces.
  @Override
  public Object getAllPositions(final Continuation<? super List<PositionEntity>> $completion) {
    final String _sql = "SELECT * FROM PositionEntity";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Twenty-one name lookups, one per PositionEntity column, each throwing if a column is
        // missing.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfSimulationId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "simulationId");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfSide = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "side");
        final int _columnIndexOfState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "state");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
        final int _columnIndexOfProfit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profit");
        final int _columnIndexOfStopLoss = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopLoss");
        final int _columnIndexOfTakeProfit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "takeProfit");
        final int _columnIndexOfStopLossPips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stopLossPips");
        final int _columnIndexOfTakeProfitPips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "takeProfitPips");
        final int _columnIndexOfAccount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "account");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfDecimalPrecision = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "decimalPrecision");
        final int _columnIndexOfLastDataClosePrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastDataClosePrice");
        final int _columnIndexOfBaseCurrencyCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "baseCurrencyCode");
        final int _columnIndexOfCommission = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "commission");
        final int _columnIndexOfPendingPips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendingPips");
        final int _columnIndexOfOpenTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openTime");
        final int _columnIndexOfProfitInPips = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profitInPips");
        final List<PositionEntity> _result = new ArrayList<PositionEntity>();
        while (_stmt.step()) {
          final PositionEntity _item;
          final String _tmpId;
          // The text id is nullable and is read only after an isNull check.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final int _tmpSimulationId;
          // simulationId narrowed from long to int.
          _tmpSimulationId = (int) (_stmt.getLong(_columnIndexOfSimulationId));
          final TradeType _tmpType;
          // The three enum columns are read without null checks and mapped by name; unknown text
          // throws IllegalArgumentException and ends the whole read.
          _tmpType = __TradeType_stringToEnum(_stmt.getText(_columnIndexOfType));
          final Side _tmpSide;
          _tmpSide = __Side_stringToEnum(_stmt.getText(_columnIndexOfSide));
          final RecordType _tmpState;
          _tmpState = __RecordType_stringToEnum(_stmt.getText(_columnIndexOfState));
          final double _tmpQuantity;
          _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity);
          final double _tmpPrice;
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice);
          final double _tmpProfit;
          _tmpProfit = _stmt.getDouble(_columnIndexOfProfit);
          // Boxed Double columns check isNull first, so a missing stop loss stays null instead of
          // reading as 0.0.
          final Double _tmpStopLoss;
          if (_stmt.isNull(_columnIndexOfStopLoss)) {
            _tmpStopLoss = null;
          } else {
            _tmpStopLoss = _stmt.getDouble(_columnIndexOfStopLoss);
          }
          final Double _tmpTakeProfit;
          if (_stmt.isNull(_columnIndexOfTakeProfit)) {
            _tmpTakeProfit = null;
          } else {
            _tmpTakeProfit = _stmt.getDouble(_columnIndexOfTakeProfit);
          }
          final Double _tmpStopLossPips;
          if (_stmt.isNull(_columnIndexOfStopLossPips)) {
            _tmpStopLossPips = null;
          } else {
            _tmpStopLossPips = _stmt.getDouble(_columnIndexOfStopLossPips);
          }
          final Double _tmpTakeProfitPips;
          if (_stmt.isNull(_columnIndexOfTakeProfitPips)) {
            _tmpTakeProfitPips = null;
          } else {
            _tmpTakeProfitPips = _stmt.getDouble(_columnIndexOfTakeProfitPips);
          }
          final String _tmpAccount;
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount);
          }
          final String _tmpCode;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode);
          }
          final int _tmpDecimalPrecision;
          // Narrowed from long to int like the other integer columns.
          _tmpDecimalPrecision = (int) (_stmt.getLong(_columnIndexOfDecimalPrecision));
          final Double _tmpLastDataClosePrice;
          if (_stmt.isNull(_columnIndexOfLastDataClosePrice)) {
            _tmpLastDataClosePrice = null;
          } else {
            _tmpLastDataClosePrice = _stmt.getDouble(_columnIndexOfLastDataClosePrice);
          }
          final String _tmpBaseCurrencyCode;
          if (_stmt.isNull(_columnIndexOfBaseCurrencyCode)) {
            _tmpBaseCurrencyCode = null;
          } else {
            _tmpBaseCurrencyCode = _stmt.getText(_columnIndexOfBaseCurrencyCode);
          }
          final double _tmpCommission;
          // Primitive double columns are read directly; a stored NULL would come back from
          // getDouble as 0.0.
          _tmpCommission = _stmt.getDouble(_columnIndexOfCommission);
          final double _tmpPendingPips;
          _tmpPendingPips = _stmt.getDouble(_columnIndexOfPendingPips);
          final String _tmpOpenTime;
          if (_stmt.isNull(_columnIndexOfOpenTime)) {
            _tmpOpenTime = null;
          } else {
            _tmpOpenTime = _stmt.getText(_columnIndexOfOpenTime);
          }
          final double _tmpProfitInPips;
          _tmpProfitInPips = _stmt.getDouble(_columnIndexOfProfitInPips);
          // Twenty-one arguments in PositionEntity's constructor order; this order must match the
          // adapters' bind slots, or fields get swapped on a round trip.
          _item = new PositionEntity(_tmpId,_tmpSimulationId,_tmpType,_tmpSide,_tmpState,_tmpQuantity,_tmpPrice,_tmpProfit,_tmpStopLoss,_tmpTakeProfit,_tmpStopLossPips,_tmpTakeProfitPips,_tmpAccount,_tmpCode,_tmpDecimalPrecision,_tmpLastDataClosePrice,_tmpBaseCurrencyCode,_tmpCommission,_tmpPendingPips,_tmpOpenTime,_tmpProfitInPips);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking delete of every simulation row with this name, in a write transaction; positions and
  // player data tied to it are left untouched by this statement.
  @Override
  public void deleteSimulation(final String name) {
    final String _sql = "DELETE FROM SimulationEntity WHERE name = ?";
    // Writable connection inside a transaction; the caller's thread waits for the commit.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL and deletes nothing, since name = NULL never matches.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // One step runs the DELETE; it produces no rows, so the return value is ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // The blocking helper expects a value back, and null stands in because the method returns
      // nothing.
      return null;
    });
  }

  // Suspending delete of the player row with this id; an unknown id deletes nothing and raises no
  // error.
  @Override
  public Object deleteSimulationPlayerDataEntity(final int id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM SimulationPlayerDataEntity WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // A single step runs the DELETE, and Unit completes the suspending call.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending delete of every position whose simulationId matches, in one statement; positions of
  // other simulations remain.
  @Override
  public Object deleteSimulationPositions(final int simulationId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM PositionEntity WHERE simulationId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, simulationId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties SimulationEntity in one write transaction; player data and positions are cleared only
  // by their own methods.
  @Override
  public Object clearSimulation(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM SimulationEntity";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties SimulationPlayerDataEntity; simulations and positions stay.
  @Override
  public Object clearSimulationPlayerData(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM SimulationPlayerDataEntity";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties PositionEntity for every simulation at once.
  @Override
  public Object clearPositions(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM PositionEntity";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empty because no converter has to be supplied from outside; both converters used here are
  // created in the constructor.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each TimeFrameOption to its constant name for storage. It must stay the exact inverse of
  // __TimeFrameOption_stringToEnum, or rows written with a name the reader lacks cannot be read
  // back.
  private String __TimeFrameOption_enumToString(@NonNull final TimeFrameOption _value) {
    switch (_value) {
      case M1: return "M1";
      case M5: return "M5";
      case M10: return "M10";
      case M15: return "M15";
      case M30: return "M30";
      case H1: return "H1";
      case H4: return "H4";
      case D1: return "D1";
      case W1: return "W1";
      case MN: return "MN";
      // Reached only by a constant absent from this switch; the exception propagates and stops the
      // bind, so nothing is written.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores TradeType by name; MARKET, LIMIT and STOP each map to their own text.
  private String __TradeType_enumToString(@NonNull final TradeType _value) {
    switch (_value) {
      case MARKET: return "MARKET";
      case LIMIT: return "LIMIT";
      case STOP: return "STOP";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores Side by name, "BUY" or "SELL".
  private String __Side_enumToString(@NonNull final Side _value) {
    switch (_value) {
      case BUY: return "BUY";
      case SELL: return "SELL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores RecordType by name for the state column, covering all seven constants that the reader
  // accepts.
  private String __RecordType_enumToString(@NonNull final RecordType _value) {
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case PENDING: return "PENDING";
      case OPEN: return "OPEN";
      case CLOSE: return "CLOSE";
      case DELETE: return "DELETE";
      case DEPOSIT: return "DEPOSIT";
      case WITHDRAW: return "WITHDRAW";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the time-frame writer. Matching is exact and case-sensitive, so "H4" gives H4 while
  // "h4" throws.
  private TimeFrameOption __TimeFrameOption_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "M1": return TimeFrameOption.M1;
      case "M5": return TimeFrameOption.M5;
      case "M10": return TimeFrameOption.M10;
      case "M15": return TimeFrameOption.M15;
      case "M30": return TimeFrameOption.M30;
      case "H1": return TimeFrameOption.H1;
      case "H4": return TimeFrameOption.H4;
      case "D1": return TimeFrameOption.D1;
      case "W1": return TimeFrameOption.W1;
      case "MN": return TimeFrameOption.MN;
      // Text not written by the matching enumToString helper ends up here, and the exception stops
      // the whole query.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads the type column back to TradeType; any text other than the three stored names throws.
  private TradeType __TradeType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "MARKET": return TradeType.MARKET;
      case "LIMIT": return TradeType.LIMIT;
      case "STOP": return TradeType.STOP;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads the side column; only "BUY" and "SELL" are accepted.
  private Side __Side_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "BUY": return Side.BUY;
      case "SELL": return Side.SELL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reads the state column; the seven names match __RecordType_enumToString one for one.
  private RecordType __RecordType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "UNKNOWN": return RecordType.UNKNOWN;
      case "PENDING": return RecordType.PENDING;
      case "OPEN": return RecordType.OPEN;
      case "CLOSE": return RecordType.CLOSE;
      case "DELETE": return RecordType.DELETE;
      case "DEPOSIT": return RecordType.DEPOSIT;
      case "WITHDRAW": return RecordType.WITHDRAW;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
