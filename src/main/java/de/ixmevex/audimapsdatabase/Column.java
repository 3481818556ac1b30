package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.databaseutility.ColumnType;
import de.ixmevex.utility.util.StringUtil;

/**
 * A column of a table
 */
@SuppressWarnings("unused")
public final class Column
{
    @NonNull
    private final String name;

    @NonNull
    @ColumnType
    private final String type;

    private final boolean nullable;

    private final boolean unique;

    @Nullable
    private final String defaultValue;

    private final boolean primaryKey;

    /**
     * Only takes effect in asColumnDef when primaryKey is also true.
     */
    private final boolean autoIncremental;

    /**
     * Create a new column with the given 'name', 'type' and default attributes <br> nullable =
     * true, unique = false, primaryKey = false <br>
     *
     * @param name
     *         the name
     * @param type
     *         the column type
     * @see ColumnType
     */
    public Column(@NonNull final String name, @NonNull @ColumnType final String type)
    {
        this(name, type, true);
    }

    /**
     * Create a new column with the given 'name', 'type' and default attributes <br> unique =
     * false, primaryKey = false <br>
     *
     * @param name
     *         the name
     * @param type
     *         the column type
     * @param nullable
     *         if {@code nullable} is false then not null is attached to the column creation
     * @see ColumnType
     */
    public Column(@NonNull final String name, @NonNull @ColumnType final String type,
                  final boolean nullable)
    {
        this(name, type, nullable, false);
    }

    /**
     * Create a new column with the given 'name', 'type' and default attributes <br> primaryKey =
     * false <br>
     *
     * @param name
     *         the name
     * @param type
     *         the column type
     * @param nullable
     *         if {@code nullable} is false then not null is attached to the column creation
     * @param unique
     *         whether the column is unique or not
     * @see ColumnType
     */
    public Column(@NonNull final String name, @NonNull @ColumnType final String type,
                  final boolean nullable, final boolean unique)
    {
        this(name, type, nullable, unique, null, false, false);
    }

    /**
     * Create a new column with the given 'name', 'type' and default attributes <br> nullable =
     * true, unique = false, primaryKey = false <br>
     *
     * @param name
     *         the name
     * @param type
     *         the column type
     * @param defaultValue
     *         the default value
     * @see ColumnType
     */
    public Column(@NonNull final String name, @NonNull @ColumnType final String type,
                  @Nullable final String defaultValue)
    {
        this(name, type, true, false, defaultValue, false, false);
    }

    /**
     * Create a new column with the given 'name', 'type' and further attributes
     *
     * @param name
     *         the name
     * @param type
     *         the column type
     * @param nullable
     *         if {@code nullable} is false then not null is attached to the column creation
     * @param unique
     *         whether the column is unique or not
     * @param defaultValue
     *         the default value
     * @param primaryKey
     *         whether the column is the primary key or not
     * @param autoIncremental
     *         whether the primary key column is auto-incremental or not
     */
    public Column(@NonNull final String name, @NonNull @ColumnType final String type,
                  final boolean nullable, final boolean unique,
                  @Nullable final String defaultValue,
                  final boolean primaryKey,
                  final boolean autoIncremental)
    {
        this.name = name;
        this.type = type;
        this.nullable = nullable;
        this.unique = unique;
        this.defaultValue = defaultValue;
        this.primaryKey = primaryKey;
        this.autoIncremental = autoIncremental;
    }

    /**
     * Name of the column
     *
     * @return name
     */
    @NonNull
    public String getName()
    {
        return name;
    }

    /**
     * Type of the column as String
     *
     * @return type-name
     */
    @NonNull
    @ColumnType
    public String getType()
    {
        return type;
    }

    /**
     * Nullable capability of the column
     *
     * @return nullable
     */
    public boolean isNullable()
    {
        return nullable;
    }

    /**
     * Is column unique?
     *
     * @return unique
     */
    public boolean isUnique()
    {
        return unique;
    }

    /**
     * Is this column a primary key?
     *
     * @return is primary key
     */
    public boolean isPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * Is this column auto-incremental?
     * @return is auto-incremental
     */
    public boolean isAutoIncremental()
    {
        return autoIncremental;
    }

    /**
     * The default value of the column
     *
     * @return default value
     */
    @Nullable
    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Equality and hash use only the name, so two columns with the same name but a different type
     * or flags are equal and collapse to one entry in a set.
     */
    @Override
    public boolean equals(@Nullable final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Column column = (Column) o;

        return name.equals(column.name);

    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return "Column{"
                + "name='" + name + '\''
                + ", type='" + type + '\''
                + ", nullable=" + nullable
                + ", unique=" + unique
                + ", primaryKey=" + primaryKey
                + ", autoIncremental=" + autoIncremental
                + '}';
    }

    /**
     * Builds the column part of a CREATE TABLE statement. The name and type are joined with no
     * separator, so the type string must carry its own spaces. For example, "rowId" + " INTEGER "
     * with primaryKey and autoIncremental set gives "rowId INTEGER  PRIMARY KEY AUTOINCREMENT ".
     */
    @NonNull
    String asColumnDef()
    {
        String columnDef = getName() + getType();
        // For a primary key column, unique, nullable and default are ignored; only autoIncremental
        // is applied, and only here.
        if (isPrimaryKey())
        {
            columnDef += " PRIMARY KEY ";
            if (isAutoIncremental()) columnDef += "AUTOINCREMENT ";
        }
        else
        {
            // For example, "csid" + " TEXT " with nullable false gives "csid TEXT  NOT NULL ".
            // Doubled spaces are harmless in SQL.
            if (isUnique()) columnDef += " UNIQUE ";
            if (!isNullable()) columnDef += " NOT NULL ";
            // A null or blank default adds nothing. The value is inserted raw, so a text default
            // must already include its SQL quotes.
            if (!StringUtil.isBlank(getDefaultValue())) columnDef += " DEFAULT " + getDefaultValue();
        }

        return columnDef;
    }
}
