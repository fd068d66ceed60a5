/*
 * Maps Notification objects to and from rows of the `Notifications` SQLite table for DBFlow's
 * ModelAdapter. The static Property fields name each column for query building, and getProperty
 * resolves a column name back to one of them. Write paths fill either ContentValues or a prepared
 * DatabaseStatement, whose placeholder order must match the SQL strings returned by the
 * get...Query methods. loadFromCursor is the read path. The id column autoincrements, so the
 * insert binding leaves it out and updateAutoIncrement copies the key the database assigns back
 * into the model.
 */
package com.dalvodex.android.notification;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Notification_Table extends ModelAdapter<Notification> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Notification.class, "id");

  /**
   * The column stores a String while the model holds the Notification.Type enum; writes store the
   * constant's name() and loadFromCursor turns it back with valueOf.
   */
  public static final WrapperProperty<String, Notification.Type> type = new WrapperProperty<>(Notification.class, "type");

  public static final Property<String> sender = new Property<>(Notification.class, "sender");

  public static final Property<String> senderName = new Property<>(Notification.class, "senderName");

  public static final Property<Long> timestamp = new Property<>(Notification.class, "timestamp");

  public static final Property<String> text = new Property<>(Notification.class, "text");

  public static final Property<String> title = new Property<>(Notification.class, "title");

  public static final Property<String> genericParams = new Property<>(Notification.class, "genericParams");

  /**
   * Same String-to-enum mapping as type, but for Notification.ChatMessageType.
   */
  public static final WrapperProperty<String, Notification.ChatMessageType> chatType = new WrapperProperty<>(Notification.class, "chatType");

  public static final Property<Integer> amount = new Property<>(Notification.class, "amount");

  /**
   * Order matches the column order in getCreationQuery and getCompiledStatementQuery.
   * getAllColumnProperties hands out this one shared array, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,sender,senderName,timestamp,text,title,genericParams,chatType,amount};

  public Notification_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Notification> getModelClass() {
    return Notification.class;
  }

  @Override
  public final Notification newInstance() {
    return new Notification();
  }

  @Override
  public final Property getProperty(String name) {
    // Wraps a bare name in backticks so that "id" and "`id`" both reach the same case; any name
    // not listed below, such as another table's column, throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch(name) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`sender`": {
        return sender;
      }
      case "`senderName`": {
        return senderName;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`text`": {
        return text;
      }
      case "`title`": {
        return title;
      }
      case "`genericParams`": {
        return genericParams;
      }
      case "`chatType`": {
        return chatType;
      }
      case "`amount`": {
        return amount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Notification model, Number id) {
    // Receives the key the database assigned on insert; longValue accepts any Number type for the
    // Long id field.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Notification model) {
    // Null for a model that has not been saved; a null id is bound as SQL NULL, and SQLite then
    // assigns a new key to the INTEGER PRIMARY KEY column.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Notification model) {
    String rType = null;
    if (model.getType() != null) {
      rType = model.getType().name();
    }
    values.put("`type`", rType != null ? rType : null);
    values.put("`sender`", model.getSender() != null ? model.getSender() : null);
    // A null senderName is written as "?" and loadFromCursor reads a NULL column back as "?", so
    // the model never sees null for this field from either path.
    values.put("`senderName`", model.getSenderName() != null ? model.getSenderName() : "?");
    values.put("`timestamp`", model.getTimestamp());
    values.put("`text`", model.getText() != null ? model.getText() : null);
    values.put("`title`", model.getTitle() != null ? model.getTitle() : null);
    values.put("`genericParams`", model.getGenericParameters() != null ? model.getGenericParameters() : null);
    String rChatType = null;
    if (model.getChatType() != null) {
      rChatType = model.getChatType().name();
    }
    values.put("`chatType`", rChatType != null ? rChatType : null);
    values.put("`amount`", model.getAmount());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Notification model) {
    // Adds the explicit key ahead of the other columns; bindToInsertValues alone omits it so that
    // the database picks one.
    values.put("`id`", model.getId() != null ? model.getId() : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Notification model,
      int start) {
    // Indexes are offset by start. With start 0 they fill the 9 slots of getInsertStatementQuery
    // (type at 1 through amount at 9). bindToStatement passes start 1, so the same values land at
    // 2 through 10, after id in slot 1 of getCompiledStatementQuery.
    String rType = null;
    if (model.getType() != null) {
      rType = model.getType().name();
    }
    statement.bindStringOrNull(1 + start, rType != null ? rType : null);
    statement.bindStringOrNull(2 + start, model.getSender());
    // Uses bindString rather than bindStringOrNull because "?" stands in for null, so this slot is
    // never bound as NULL.
    if (model.getSenderName() != null) {
      statement.bindString(3 + start, model.getSenderName());
    } else {
      statement.bindString(3 + start, "?");
    }
    statement.bindLong(4 + start, model.getTimestamp());
    statement.bindStringOrNull(5 + start, model.getText());
    statement.bindStringOrNull(6 + start, model.getTitle());
    statement.bindStringOrNull(7 + start, model.getGenericParameters());
    String rChatType = null;
    if (model.getChatType() != null) {
      rChatType = model.getChatType().name();
    }
    statement.bindStringOrNull(8 + start, rChatType != null ? rChatType : null);
    statement.bindLong(9 + start, model.getAmount());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Notification model) {
    // Slot 1 of the compiled insert is id; the start of 1 then shifts every other column by one.
    statement.bindNumberOrNull(1, model.getId() != null ? model.getId() : null);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Notification model) {
    // The update SQL has 11 placeholders: 1 to 10 are the SET values in column order and 11 is the
    // WHERE `id`=? key. The id is therefore bound twice with the same value. A null id makes the
    // WHERE compare against NULL, which in SQL matches no row.
    statement.bindNumberOrNull(1, model.getId() != null ? model.getId() : null);
    String rType = null;
    if (model.getType() != null) {
      rType = model.getType().name();
    }
    statement.bindStringOrNull(2, rType != null ? rType : null);
    statement.bindStringOrNull(3, model.getSender());
    if (model.getSenderName() != null) {
      statement.bindString(4, model.getSenderName());
    } else {
      statement.bindString(4, "?");
    }
    statement.bindLong(5, model.getTimestamp());
    statement.bindStringOrNull(6, model.getText());
    statement.bindStringOrNull(7, model.getTitle());
    statement.bindStringOrNull(8, model.getGenericParameters());
    String rChatType = null;
    if (model.getChatType() != null) {
      rChatType = model.getChatType().name();
    }
    statement.bindStringOrNull(9, rChatType != null ? rChatType : null);
    statement.bindLong(10, model.getAmount());
    statement.bindNumberOrNull(11, model.getId() != null ? model.getId() : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Notification model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.getId() != null ? model.getId() : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Notification model) {
      model.setId(cursor.getLongOrDefault("id"));
    // Each column is looked up by name, so a cursor that lacks some columns still loads. A missing
    // column (-1) or a NULL value resets the field rather than leaving the model's earlier value
    // in place.
    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1 && !cursor.isNull(index_type)) {
      // A stored name that matches no constant of the current enum makes valueOf throw; the field
      // is set to null instead, so one such row does not abort the load.
      try {
        model.setType(Notification.Type.valueOf(cursor.getString(index_type)));
      } catch (IllegalArgumentException e) {
        model.setType(null);
      }
    }
    else {
            model.setType(null);
          }
    int index_sender = cursor.getColumnIndex("sender");
    if(index_sender != -1 && !cursor.isNull(index_sender)) {
      model.setSender(cursor.getString(index_sender));
    }
    else {
      model.setSender(null);
    }
    int index_senderName = cursor.getColumnIndex("senderName");
    if(index_senderName != -1 && !cursor.isNull(index_senderName)) {
      model.setSenderName(cursor.getString(index_senderName));
    }
    else {
      // Mirrors the write side, where a null senderName is stored as "?".
      model.setSenderName("?");
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if(index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.setTimestamp(cursor.getLong(index_timestamp));
    }
    else {
      // A missing or NULL timestamp becomes 0, just as a missing amount becomes 0 below.
      model.setTimestamp(0L);
    }
    int index_text = cursor.getColumnIndex("text");
    if(index_text != -1 && !cursor.isNull(index_text)) {
      model.setText(cursor.getString(index_text));
    }
    else {
      model.setText(null);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    }
    else {
      model.setTitle(null);
    }
    int index_genericParams = cursor.getColumnIndex("genericParams");
    if(index_genericParams != -1 && !cursor.isNull(index_genericParams)) {
      model.setGenericParameters(cursor.getString(index_genericParams));
    }
    else {
      model.setGenericParameters(null);
    }
    int index_chatType = cursor.getColumnIndex("chatType");
    if(index_chatType != -1 && !cursor.isNull(index_chatType)) {
      // Same fallback as type: an unrecognised chat type name becomes null.
      try {
        model.setChatType(Notification.ChatMessageType.valueOf(cursor.getString(index_chatType)));
      } catch (IllegalArgumentException e) {
        model.setChatType(null);
      }
    }
    else {
            model.setChatType(null);
          }
    int index_amount = cursor.getColumnIndex("amount");
    if(index_amount != -1 && !cursor.isNull(index_amount)) {
      model.setAmount(cursor.getInt(index_amount));
    }
    else {
      model.setAmount(0);
    }
  }

  @Override
  public final boolean exists(Notification model, DatabaseWrapper wrapper) {
    // Ids of 0 or below give false without touching the database. Otherwise the method counts the
    // rows that match getPrimaryConditionClause, so id 5 checks for a row WHERE id = 5 and returns
    // whether any exists.
    return ((model.getId() != null && model.getId() > 0)
    || model.getId() == null)
    && SQLite.selectCountOf()
    .from(Notification.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Notification model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the only key column, so this one equality identifies the row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so that AUTOINCREMENT assigns it; the 9 placeholders must stay in the order bound
    // by bindToInsertStatement with start 0.
    return "INSERT INTO `Notifications`(`type`,`sender`,`senderName`,`timestamp`,`text`,`title`,`genericParams`,`chatType`,`amount`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has 10 placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `Notifications`(`id`,`type`,`sender`,`senderName`,`timestamp`,`text`,`title`,`genericParams`,`chatType`,`amount`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Notifications` SET `id`=?,`type`=?,`sender`=?,`senderName`=?,`timestamp`=?,`text`=?,`title`=?,`genericParams`=?,`chatType`=?,`amount`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Notifications` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows untouched. No column has a NOT NULL or
    // DEFAULT constraint, so defaults such as "?" and 0 come only from this adapter's code.
    return "CREATE TABLE IF NOT EXISTS `Notifications`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `sender` TEXT, `senderName` TEXT, `timestamp` INTEGER, `text` TEXT, `title` TEXT, `genericParams` TEXT, `chatType` TEXT, `amount` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Notifications`";
  }
}
