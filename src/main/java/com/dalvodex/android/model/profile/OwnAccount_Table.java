/*
 * Maps OwnAccount objects to and from rows of one SQLite table, as a DBFlow ModelAdapter. The
 * table has 22 columns and is keyed by the text column id. On write, each bind method reads the
 * model's getters, turns booleans into 1 or 0, the status enum into its name, and four nested
 * objects into text through converters held by this adapter. On read, loadFromCursor reverses this
 * and uses defaults when a column is missing or NULL. The static Property fields let queries name
 * columns, and getProperty resolves a column name to one of them. Parameters are bound by
 * position, so ALL_COLUMN_PROPERTIES, the insert, update and creation SQL, and the bind methods
 * must keep the same column order.
 */
package com.dalvodex.android.model.profile;

import android.content.ContentValues;

import com.dalvodex.android.db.converters.EroticGalleryConverter;
import com.dalvodex.android.db.converters.LocalizedProfileConverter;
import com.dalvodex.android.db.converters.ProfileConverter;
import com.dalvodex.android.db.converters.StringListConverter;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public final class OwnAccount_Table extends ModelAdapter<OwnAccount> {
  /**
   * Each static Property names one column by its bare name and is used to build queries;
   * getProperty returns these same instances.
   */
  public static final Property<String> email = new Property<>(OwnAccount.class, "email");

  public static final Property<Boolean> ppm = new Property<>(OwnAccount.class, "ppm");

  public static final Property<Boolean> fpm = new Property<>(OwnAccount.class, "fpm");

  public static final Property<Long> registered = new Property<>(OwnAccount.class, "registered");

  public static final Property<Boolean> stayOnPP3 = new Property<>(OwnAccount.class, "stayOnPP3");

  public static final Property<Boolean> confirmed = new Property<>(OwnAccount.class, "confirmed");

  public static final Property<String> profilePhotoPlaceholderUrl = new Property<>(OwnAccount.class, "profilePhotoPlaceholderUrl");

  public static final Property<Boolean> hasUploadedImage = new Property<>(OwnAccount.class, "hasUploadedImage");

  public static final Property<Boolean> hasEmailNotificationAllowed = new Property<>(OwnAccount.class, "hasEmailNotificationAllowed");

  public static final Property<Boolean> mobActive = new Property<>(OwnAccount.class, "mobActive");

  public static final Property<String> branch = new Property<>(OwnAccount.class, "branch");

  public static final Property<String> id = new Property<>(OwnAccount.class, "id");

  public static final Property<String> userContactId = new Property<>(OwnAccount.class, "userContactId");

  /**
   * The column holds the enum's name as text while the model holds a UserStatus;
   * bindToInsertValues and loadFromCursor do that conversion by hand.
   */
  public static final WrapperProperty<String, UserStatus> status = new WrapperProperty<>(OwnAccount.class, "status");

  /**
   * The column stores text and the model stores a Profile. The converter between them is not held
   * here but fetched through the getter below.
   */
  public static final TypeConvertedProperty<String, Profile> profile = new TypeConvertedProperty<>(OwnAccount.class, "profile", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The getter looks up the adapter that FlowManager has registered for the model class
          // and returns that adapter's own converter field. The cast only holds while
          // OwnAccount_Table is the adapter registered for OwnAccount.
          OwnAccount_Table adapter = (OwnAccount_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterProfileConverter;
        }
      });

  public static final Property<String> profilePhotoUrl = new Property<>(OwnAccount.class, "profilePhotoUrl");

  /**
   * Declared with the raw List type, so element types are not checked here; text conversion is
   * done by the adapter's StringListConverter.
   */
  public static final TypeConvertedProperty<String, List> galleryPhotoUrls = new TypeConvertedProperty<>(OwnAccount.class, "galleryPhotoUrls", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          OwnAccount_Table adapter = (OwnAccount_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterStringListConverter;
        }
      });

  /**
   * Stored as text and converted to an EroticGallery through the adapter's converter, in the same
   * way as profile.
   */
  public static final TypeConvertedProperty<String, EroticGallery> eroticGallery = new TypeConvertedProperty<>(OwnAccount.class, "eroticGallery", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          OwnAccount_Table adapter = (OwnAccount_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterEroticGalleryConverter;
        }
      });

  public static final Property<String> contactName = new Property<>(OwnAccount.class, "contactName");

  public static final Property<Boolean> hasApprovedImage = new Property<>(OwnAccount.class, "hasApprovedImage");

  public static final Property<Boolean> isGlobalPermisionGranted = new Property<>(OwnAccount.class, "isGlobalPermisionGranted");

  /**
   * Stored as text and converted to a LocalizedProfile through the adapter's converter, in the
   * same way as profile.
   */
  public static final TypeConvertedProperty<String, LocalizedProfile> localizedProfile = new TypeConvertedProperty<>(OwnAccount.class, "localizedProfile", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          OwnAccount_Table adapter = (OwnAccount_Table) FlowManager.getInstanceAdapter(modelClass);
          return adapter.typeConverterLocalizedProfileConverter;
        }
      });

  /**
   * This order is the table's column order, and the insert and update SQL and the bind indexes all
   * follow it. A new column must go in the same place in each of them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{email,ppm,fpm,registered,stayOnPP3,confirmed,profilePhotoPlaceholderUrl,hasUploadedImage,hasEmailNotificationAllowed,mobActive,branch,id,userContactId,status,profile,profilePhotoUrl,galleryPhotoUrls,eroticGallery,contactName,hasApprovedImage,isGlobalPermisionGranted,localizedProfile};

  /**
   * The converters belong to this adapter instance. Every bind and load call uses them, and so do
   * the static TypeConvertedProperty getters above.
   */
  private final StringListConverter typeConverterStringListConverter = new StringListConverter();

  private final EroticGalleryConverter typeConverterEroticGalleryConverter = new EroticGalleryConverter();

  private final ProfileConverter typeConverterProfileConverter = new ProfileConverter();

  private final LocalizedProfileConverter typeConverterLocalizedProfileConverter = new LocalizedProfileConverter();

  /**
   * The database definition is passed to the ModelAdapter base class, which ties this adapter to
   * that database.
   */
  public OwnAccount_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OwnAccount> getModelClass() {
    return OwnAccount.class;
  }

  /**
   * Gives an empty OwnAccount, which loadFromCursor then fills field by field.
   */
  @Override
  public final OwnAccount newInstance() {
    return new OwnAccount();
  }

  /**
   * REPLACE matches the UPDATE OR REPLACE in getUpdateStatementQuery. When an update would break a
   * uniqueness constraint such as the primary key, SQLite removes the conflicting row instead of
   * aborting the statement.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "email" and "`email`" reach the case
    // "`email`" and return the email property. The switch compares strings exactly, so letter case
    // must match.
    String realName = QueryBuilder.quoteIfNeeded(name);
    switch (realName) {
      case "`status`": {
        return status;
      }
      case "`profilePhotoUrl`": {
        return profilePhotoUrl;
      }
      case "`email`": {
        return email;
      }
      case "`stayOnPP3`": {
        return stayOnPP3;
      }
      case "`localizedProfile`": {
        return localizedProfile;
      }
      case "`contactName`": {
        return contactName;
      }
      case "`profilePhotoPlaceholderUrl`": {
        return profilePhotoPlaceholderUrl;
      }
      case "`isGlobalPermisionGranted`": {
        return isGlobalPermisionGranted;
      }
      case "`userContactId`": {
        return userContactId;
      }
      case "`eroticGallery`": {
        return eroticGallery;
      }
      case "`branch`": {
        return branch;
      }
      case "`id`": {
        return id;
      }
      case "`mobActive`": {
        return mobActive;
      }
      case "`fpm`": {
        return fpm;
      }
      case "`ppm`": {
        return ppm;
      }
      case "`confirmed`": {
        return confirmed;
      }
      case "`galleryPhotoUrls`": {
        return galleryPhotoUrls;
      }
      case "`hasUploadedImage`": {
        return hasUploadedImage;
      }
      case "`hasApprovedImage`": {
        return hasApprovedImage;
      }
      case "`profile`": {
        return profile;
      }
      case "`hasEmailNotificationAllowed`": {
        return hasEmailNotificationAllowed;
      }
      case "`registered`": {
        return registered;
      }
      // Reached by any name that is not one of the 22 columns, including a misspelled or
      // differently cased one.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the static array itself, so a change to its elements would be seen by every caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OwnAccount model) {
    // Keys are the quoted column names. Strings go in as they are or as null, booleans as 1 or 0,
    // and registered as its long value.
    values.put("`email`", model.getEmail() != null ? model.getEmail() : null);
    values.put("`ppm`", model.isPpm() ? 1 : 0);
    values.put("`fpm`", model.isFpm() ? 1 : 0);
    values.put("`registered`", model.getRegistered());
    values.put("`stayOnPP3`", model.isStayOnPP3() ? 1 : 0);
    values.put("`confirmed`", model.isConfirmed() ? 1 : 0);
    values.put("`profilePhotoPlaceholderUrl`", model.getProfilePhotoPlaceholderUrl() != null ? model.getProfilePhotoPlaceholderUrl() : null);
    values.put("`hasUploadedImage`", model.isHasUploadedImage() ? 1 : 0);
    values.put("`hasEmailNotificationAllowed`", model.isHasEmailNotificationAllowed() ? 1 : 0);
    values.put("`mobActive`", model.isMobActive() ? 1 : 0);
    values.put("`branch`", model.getBranch() != null ? model.getBranch() : null);
    values.put("`id`", model.getId() != null ? model.getId() : null);
    values.put("`userContactId`", model.getUserContactId() != null ? model.getUserContactId() : null);
    // The enum is stored by name(). If a UserStatus constant is renamed, existing rows keep a name
    // that loadFromCursor can no longer match.
    String status = null;
    if (model.getStatus() != null) {
      status = model.getStatus().name();
    }
    values.put("`status`", status != null ? status : null);
    String refprofile = null;
    if (model.getProfile() != null) {
      // Each converter runs only for a non-null value, so a null nested object is written as SQL
      // NULL.
      refprofile = typeConverterProfileConverter.getDBValue(model.getProfile());
    }
    values.put("`profile`", refprofile != null ? refprofile : null);
    values.put("`profilePhotoUrl`", model.getProfilePhotoUrl() != null ? model.getProfilePhotoUrl() : null);
    String refgalleryPhotoUrls = null;
    if (model.getGalleryPhotoUrls() != null) {
      refgalleryPhotoUrls = typeConverterStringListConverter.getDBValue(model.getGalleryPhotoUrls());
    }
    values.put("`galleryPhotoUrls`", refgalleryPhotoUrls != null ? refgalleryPhotoUrls : null);
    String referoticGallery = null;
    if (model.getEroticGallery() != null) {
      referoticGallery = typeConverterEroticGalleryConverter.getDBValue(model.getEroticGallery());
    }
    values.put("`eroticGallery`", referoticGallery != null ? referoticGallery : null);
    values.put("`contactName`", model.getContactName() != null ? model.getContactName() : null);
    values.put("`hasApprovedImage`", model.isHasApprovedImage() ? 1 : 0);
    values.put("`isGlobalPermisionGranted`", model.isGlobalPermisionGranted() ? 1 : 0);
    String reflocalizedProfile = null;
    if (model.getLocalizedProfile() != null) {
      reflocalizedProfile = typeConverterLocalizedProfileConverter.getDBValue(model.getLocalizedProfile());
    }
    values.put("`localizedProfile`", reflocalizedProfile != null ? reflocalizedProfile : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OwnAccount model,
      int start) {
    // Positions are offset by start, so the first column binds at start + 1. With start 0, email
    // is parameter 1 and localizedProfile is parameter 22, matching the VALUES list of
    // getCompiledStatementQuery.
    statement.bindStringOrNull(start + 1, model.getEmail());
    // Booleans bind as 1L or 0L to fit the INTEGER column type.
    statement.bindLong(start + 2, model.isPpm() ? 1L : 0L);
    statement.bindLong(start + 3, model.isFpm() ? 1L : 0L);
    statement.bindLong(start + 4, model.getRegistered());
    statement.bindLong(start + 5, model.isStayOnPP3() ? 1L : 0L);
    statement.bindLong(start + 6, model.isConfirmed() ? 1L : 0L);
    statement.bindStringOrNull(start + 7, model.getProfilePhotoPlaceholderUrl());
    statement.bindLong(start + 8, model.isHasUploadedImage() ? 1L : 0L);
    statement.bindLong(start + 9, model.isHasEmailNotificationAllowed() ? 1L : 0L);
    statement.bindLong(start + 10, model.isMobActive() ? 1L : 0L);
    statement.bindStringOrNull(start + 11, model.getBranch());
    statement.bindStringOrNull(start + 12, model.getId());
    statement.bindStringOrNull(start + 13, model.getUserContactId());
    // The status name and the converted nested values are computed inline here; a null source
    // value binds SQL NULL.
    statement.bindStringOrNull(start + 14, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindStringOrNull(start + 15, model.getProfile() != null ? typeConverterProfileConverter.getDBValue(model.getProfile()) : null);
    statement.bindStringOrNull(start + 16, model.getProfilePhotoUrl());
    statement.bindStringOrNull(start + 17, model.getGalleryPhotoUrls() != null ? typeConverterStringListConverter.getDBValue(model.getGalleryPhotoUrls()) : null);
    statement.bindStringOrNull(start + 18, model.getEroticGallery() != null ? typeConverterEroticGalleryConverter.getDBValue(model.getEroticGallery()) : null);
    statement.bindStringOrNull(start + 19, model.getContactName());
    statement.bindLong(start + 20, model.isHasApprovedImage() ? 1L : 0L);
    statement.bindLong(start + 21, model.isGlobalPermisionGranted() ? 1L : 0L);
    statement.bindStringOrNull(start + 22, model.getLocalizedProfile() != null ? typeConverterLocalizedProfileConverter.getDBValue(model.getLocalizedProfile()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, OwnAccount model) {
    // Parameters 1 to 22 fill the SET list in column order. The id is bound twice with the same
    // value, once at 12 in SET and once at 23 in WHERE, so this statement rewrites the row with
    // the model's id and never moves a row to a new id.
    statement.bindStringOrNull(1, model.getEmail());
    statement.bindLong(2, model.isPpm() ? 1L : 0L);
    statement.bindLong(3, model.isFpm() ? 1L : 0L);
    statement.bindLong(4, model.getRegistered());
    statement.bindLong(5, model.isStayOnPP3() ? 1L : 0L);
    statement.bindLong(6, model.isConfirmed() ? 1L : 0L);
    statement.bindStringOrNull(7, model.getProfilePhotoPlaceholderUrl());
    statement.bindLong(8, model.isHasUploadedImage() ? 1L : 0L);
    statement.bindLong(9, model.isHasEmailNotificationAllowed() ? 1L : 0L);
    statement.bindLong(10, model.isMobActive() ? 1L : 0L);
    statement.bindStringOrNull(11, model.getBranch());
    statement.bindStringOrNull(12, model.getId());
    statement.bindStringOrNull(13, model.getUserContactId());
    statement.bindStringOrNull(14, model.getStatus() != null ? model.getStatus().name() : null);
    statement.bindStringOrNull(15, model.getProfile() != null ? typeConverterProfileConverter.getDBValue(model.getProfile()) : null);
    statement.bindStringOrNull(16, model.getProfilePhotoUrl());
    statement.bindStringOrNull(17, model.getGalleryPhotoUrls() != null ? typeConverterStringListConverter.getDBValue(model.getGalleryPhotoUrls()) : null);
    statement.bindStringOrNull(18, model.getEroticGallery() != null ? typeConverterEroticGalleryConverter.getDBValue(model.getEroticGallery()) : null);
    statement.bindStringOrNull(19, model.getContactName());
    statement.bindLong(20, model.isHasApprovedImage() ? 1L : 0L);
    statement.bindLong(21, model.isGlobalPermisionGranted() ? 1L : 0L);
    statement.bindStringOrNull(22, model.getLocalizedProfile() != null ? typeConverterLocalizedProfileConverter.getDBValue(model.getLocalizedProfile()) : null);
    statement.bindStringOrNull(23, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, OwnAccount model) {
    // The single WHERE parameter of getDeleteStatementQuery, so rows are matched by primary key
    // alone.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, OwnAccount model) {
    // String columns fall back to the cursor's default when the column is absent from the result
    // or holds NULL. A query that leaves out a column therefore leaves that field at the default
    // instead of failing.
    model.setEmail(cursor.getStringOrDefault("email"));
    // getColumnIndex gives -1 when the result has no such column. That case and a NULL value both
    // set the flag to false, so a stored false cannot be told apart from an absent column.
    int index_ppm = cursor.getColumnIndex("ppm");
    if(index_ppm != -1 && !cursor.isNull(index_ppm)) {
      model.setPpm(cursor.getBoolean(index_ppm));
    } else {
      model.setPpm(false);
    }

    int index_fpm = cursor.getColumnIndex("fpm");
    if(index_fpm != -1 && !cursor.isNull(index_fpm)) {
      model.setFpm(cursor.getBoolean(index_fpm));
    } else {
      model.setFpm(false);
    }

    // Uses the cursor's long default when the column is absent or NULL.
    model.setRegistered(cursor.getLongOrDefault("registered"));

    int index_stayOnPP3 = cursor.getColumnIndex("stayOnPP3");
    if(index_stayOnPP3 != -1 && !cursor.isNull(index_stayOnPP3)) {
      model.setStayOnPP3(cursor.getBoolean(index_stayOnPP3));
    } else {
      model.setStayOnPP3(false);
    }

    int index_confirmed = cursor.getColumnIndex("confirmed");
    if(index_confirmed != -1 && !cursor.isNull(index_confirmed)) {
      model.setConfirmed(cursor.getBoolean(index_confirmed));
    } else {
      model.setConfirmed(false);
    }

    model.setProfilePhotoPlaceholderUrl(cursor.getStringOrDefault("profilePhotoPlaceholderUrl"));

    int index_hasUploadedImage = cursor.getColumnIndex("hasUploadedImage");
    if(index_hasUploadedImage != -1 && !cursor.isNull(index_hasUploadedImage)) {
      model.setHasUploadedImage(cursor.getBoolean(index_hasUploadedImage));
    } else {
      model.setHasUploadedImage(false);
    }

    int index_hasEmailNotificationAllowed = cursor.getColumnIndex("hasEmailNotificationAllowed");
    if(index_hasEmailNotificationAllowed != -1 && !cursor.isNull(index_hasEmailNotificationAllowed)) {
      model.setHasEmailNotificationAllowed(cursor.getBoolean(index_hasEmailNotificationAllowed));
    } else {
      model.setHasEmailNotificationAllowed(false);
    }

    int index_mobActive = cursor.getColumnIndex("mobActive");
    if(index_mobActive != -1 && !cursor.isNull(index_mobActive)) {
      model.setMobActive(cursor.getBoolean(index_mobActive));
    } else {
      model.setMobActive(false);
    }

    model.setBranch(cursor.getStringOrDefault("branch"));
    model.setId(cursor.getStringOrDefault("id"));
    model.setUserContactId(cursor.getStringOrDefault("userContactId"));

    // A stored name with no matching UserStatus constant makes valueOf throw
    // IllegalArgumentException. The exception is caught and the status becomes null, so the rest
    // of the row still loads.
    int index_status = cursor.getColumnIndex("status");
    if(index_status != -1 && !cursor.isNull(index_status)) {
      try {
        model.setStatus(UserStatus.valueOf(cursor.getString(index_status)));
      } catch (IllegalArgumentException i) {
        model.setStatus(null);
      }
    } else {
      model.setStatus(null);
    }

    // Unlike the string columns, an absent or NULL value still goes through the converter as
    // getModelValue(null). The field gets whatever ProfileConverter returns for null.
    int index_profile = cursor.getColumnIndex("profile");
    if(index_profile != -1 && !cursor.isNull(index_profile)) {
      model.setProfile(typeConverterProfileConverter.getModelValue(cursor.getString(index_profile)));
    } else {
      model.setProfile(typeConverterProfileConverter.getModelValue(null));
    }

    model.setProfilePhotoUrl(cursor.getStringOrDefault("profilePhotoUrl"));

    // As with profile, an absent or NULL value is passed to the converter as null rather than
    // skipped.
    int index_galleryPhotoUrls = cursor.getColumnIndex("galleryPhotoUrls");
    if(index_galleryPhotoUrls != -1 && !cursor.isNull(index_galleryPhotoUrls)) {
      model.setGalleryPhotoUrls(typeConverterStringListConverter.getModelValue(cursor.getString(index_galleryPhotoUrls)));
    } else {
      model.setGalleryPhotoUrls(typeConverterStringListConverter.getModelValue(null));
    }

    // An absent or NULL value is handed to EroticGalleryConverter as null, so its result for null
    // decides the field.
    int index_eroticGallery = cursor.getColumnIndex("eroticGallery");
    if(index_eroticGallery != -1 && !cursor.isNull(index_eroticGallery)) {
      model.setEroticGallery(typeConverterEroticGalleryConverter.getModelValue(cursor.getString(index_eroticGallery)));
    } else {
      model.setEroticGallery(typeConverterEroticGalleryConverter.getModelValue(null));
    }

    model.setContactName(cursor.getStringOrDefault("contactName"));

    int index_hasApprovedImage = cursor.getColumnIndex("hasApprovedImage");
    if(index_hasApprovedImage != -1 && !cursor.isNull(index_hasApprovedImage)) {
      model.setHasApprovedImage(cursor.getBoolean(index_hasApprovedImage));
    } else {
      model.setHasApprovedImage(false);
    }

    // The column keeps the name isGlobalPermisionGranted, while the setter drops the is prefix.
    int index_isGlobalPermisionGranted = cursor.getColumnIndex("isGlobalPermisionGranted");
    if(index_isGlobalPermisionGranted != -1 && !cursor.isNull(index_isGlobalPermisionGranted)) {
      model.setGlobalPermisionGranted(cursor.getBoolean(index_isGlobalPermisionGranted));
    } else {
      model.setGlobalPermisionGranted(false);
    }

    // An absent or NULL value goes to LocalizedProfileConverter as null, like the other converted
    // columns.
    int index_localizedProfile = cursor.getColumnIndex("localizedProfile");
    if(index_localizedProfile != -1 && !cursor.isNull(index_localizedProfile)) {
      model.setLocalizedProfile(typeConverterLocalizedProfileConverter.getModelValue(cursor.getString(index_localizedProfile)));
    } else {
      model.setLocalizedProfile(typeConverterLocalizedProfileConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(OwnAccount model, DatabaseWrapper wrapper) {
    // Runs a count query limited to rows whose id equals the model's id. hasData reports whether
    // that count is above zero.
    return SQLite.selectCountOf()
    .from(OwnAccount.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(OwnAccount model) {
    // The primary key is the single column id, so the clause is one equality on the model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are 22 placeholders, one per column in table order; bindToInsertStatement fills them
    // from start + 1.
    return "INSERT INTO `OwnAccount`(`email`,`ppm`,`fpm`,`registered`,`stayOnPP3`,`confirmed`,`profilePhotoPlaceholderUrl`,`hasUploadedImage`,`hasEmailNotificationAllowed`,`mobActive`,`branch`,`id`,`userContactId`,`status`,`profile`,`profilePhotoUrl`,`galleryPhotoUrls`,`eroticGallery`,`contactName`,`hasApprovedImage`,`isGlobalPermisionGranted`,`localizedProfile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table already exists, so a column added to this
    // string does not reach an existing database by itself. Boolean fields are INTEGER, and the
    // enum and converted objects are TEXT.
    return "CREATE TABLE IF NOT EXISTS `OwnAccount`(`email` TEXT, `ppm` INTEGER, `fpm` INTEGER, `registered` INTEGER, `stayOnPP3` INTEGER, `confirmed` INTEGER, `profilePhotoPlaceholderUrl` TEXT, `hasUploadedImage` INTEGER, `hasEmailNotificationAllowed` INTEGER, `mobActive` INTEGER, `branch` TEXT, `id` TEXT, `userContactId` TEXT, `status` TEXT, `profile` TEXT, `profilePhotoUrl` TEXT, `galleryPhotoUrls` TEXT, `eroticGallery` TEXT, `contactName` TEXT, `hasApprovedImage` INTEGER, `isGlobalPermisionGranted` INTEGER, `localizedProfile` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // bindToDeleteStatement fills the placeholder with the model's id.
    return "DELETE FROM `OwnAccount` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, the same quoting the SQL strings above use.
    return "`OwnAccount`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // UPDATE OR REPLACE pairs with getUpdateOnConflictAction. The 23rd placeholder is the WHERE id
    // that bindToUpdateStatement binds after the 22 SET values.
    return "UPDATE OR REPLACE `OwnAccount` SET `email`=?,`ppm`=?,`fpm`=?,`registered`=?,`stayOnPP3`=?,`confirmed`=?,`profilePhotoPlaceholderUrl`=?,`hasUploadedImage`=?,`hasEmailNotificationAllowed`=?,`mobActive`=?,`branch`=?,`id`=?,`userContactId`=?,`status`=?,`profile`=?,`profilePhotoUrl`=?,`galleryPhotoUrls`=?,`eroticGallery`=?,`contactName`=?,`hasApprovedImage`=?,`isGlobalPermisionGranted`=?,`localizedProfile`=? WHERE `id`=?";
  }
}
