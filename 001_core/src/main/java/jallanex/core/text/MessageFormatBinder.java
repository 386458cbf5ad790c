/*
 * Expands MessageFormat-like placeholders of the form {index}, {index,id} or {index,id,arg} in a
 * pattern, taking each value from an argument array. format scans the pattern with a regular
 * expression and copies the literal text between matches unchanged. It hands each matched value to
 * the MessageFormater registered under the placeholder's id, or appends the value's string form
 * when there is no id. Formaters are stateless strategies looked up by id in an unmodifiable map
 * that is built once per binder. The binder's locale is passed to every formater, so
 * locale-sensitive output such as numbers and dates follows it.
 */
package jallanex.core.text;

import java.lang.reflect.Array;
import java.text.ChoiceFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallanex.core.beans.BeanUtilities;
import jallanex.core.beans.InvocationBeansException;
import jallanex.core.helpers.Eval;
import jallanex.core.helpers.Seek;

/**
 * 動的にフォーマットを変更する<code>java.text.MessageFormat</code>相当のクラスです
 * 
 * <code>MessageFormatBinder</code>では、<code>MessageFormater</code>として
 * 各種指定を定義し、明示的に指定して使うことが出来ます。
 * 
 * 
 * <div><table border cellpadding="10"><tr><td><pre>
 * {0}
 * {0,bean}
 * {1,bean}
 * {2,map}
 * {3,array}
 * {3,array,size}
 * {3,array,0}
 * {3,array,1}
 * </pre></td></tr></table></div>
 * 
 * それぞれの形で指定します。
 */
public class MessageFormatBinder {

    /**
     * Placeholder syntax: group 1 is the decimal argument index, optional group 2 is the formater
     * id (a leading letter or underscore followed by at least one word character), and optional
     * group 3 is the argument, which runs to the first unescaped closing brace, with a literal
     * brace written as a backslash before a closing brace.
     */
    private static final Pattern formatPattern;
    /**
     * Matches the escaped closing brace, a backslash followed by a closing brace, that is allowed
     * inside group 3 of formatPattern.
     */
    private static final Pattern bracePattern;
    
    /**
     * Formaters used by the one-argument and no-argument constructors, in registration order.
     */
    private static final MessageFormater[] defaultMessageFormaters;
    /**
     * Shared instance that uses the JVM default locale as it stands when this class is
     * initialised; later changes to the default locale do not affect it.
     */
    private static final MessageFormatBinder defaultBinder;
    
    /**
     * Id-to-formater lookup derived from formaters at construction; later changes to the caller's
     * array do not update it.
     */
    private final Map formaterMap;
    /**
     * Array passed to the constructor, held by reference; getMessageFormaters hands out copies.
     */
    private final MessageFormater[] formaters;
    private final Locale locale;


    static {
        
        StringBuffer sb = new StringBuffer();
        sb.append("\\{");
        sb.append("(\\d+)");
        sb.append("(?:,([_a-z-A-Z]\\w+))?");
        sb.append("(?:,((?>\\\\}|[^}])+))?");
        sb.append("\\}");
        formatPattern = Pattern.compile(sb.toString());
        
        bracePattern = Pattern.compile("\\\\}");
        
    }

    static {
        // This block must run after defaultMessageFormaters can be assigned and before
        // defaultBinder is created, because the no-argument constructor reads
        // defaultMessageFormaters; swapping the two assignments would build the default binder
        // with null formaters.
        List fs = new ArrayList();
        fs.add(new BeansMessageFormater());
        fs.add(new CollectionMessageFormater());
        fs.add(new ListMessageFormater());
        fs.add(new SetMessageFormater());
        fs.add(new MapMessageFormater());
        fs.add(new ArrayMessageFormater());
        fs.add(new NumberMessageFormater());
        fs.add(new DateMessageFormater());
        fs.add(new TimeMessageFormater());
        
        fs.add(new ChoiceMessageFormater());

        // The typed zero-length array makes toArray return a MessageFormater[], so the cast
        // succeeds.
        defaultMessageFormaters = (MessageFormater[])fs.toArray(new MessageFormater[0]);
        defaultBinder = new MessageFormatBinder();
    }



    /**
     * デフォルトのMessageFormaterでのbinderを作成します。
     */
    public MessageFormatBinder() {
        this(Locale.getDefault(), defaultMessageFormaters);
    }

    
    public MessageFormatBinder(Locale locale) {
        this(locale, defaultMessageFormaters);
    }

    
    public MessageFormatBinder(Locale locale, MessageFormater[] fs) {
        this(locale, fs, toMappingMessageFormaters(fs));
    }

    /**
     * Receives the id map already built, so the public constructors can derive it from fs before
     * the fields are assigned.
     */
    private MessageFormatBinder(Locale locale, MessageFormater[] fs, Map fsm) {
        this.formaters = fs;
        this.locale = locale;
        this.formaterMap = fsm;
    }
    
    public MessageFormater[] getMessageFormaters() {
        // Array clone is a shallow copy, so callers can reorder or replace entries without
        // affecting this binder, but they still share the formater objects.
        return formaters.clone();
    }
    
    public Locale getLocale() {
        return this.locale;
    }
    
    
    
    /**
     * Example: for "Size: {3,array,size}" with args[3] = new int[]{7, 8}, "Size: " is copied, the
     * groups are "3", "array" and "size", and the result is "Size: 2". An index beyond args throws
     * ArrayIndexOutOfBoundsException, and an empty pattern yields an empty string.
     */
    public String format(String pattern, Object[] args) {
        
        StringBuffer sb = new StringBuffer();

        Matcher m = formatPattern.matcher(pattern);
        // Each pass resumes at the end of the previous match; when a match ends exactly at the
        // pattern's end the loop stops without an extra find.
        for (int i = 0; i < pattern.length(); i = m.end()) {
            
            // find(i) resets the matcher and searches from i; with no further placeholder the rest
            // of the pattern is literal text.
            if (!m.find(i)) {
                sb.append(pattern.substring(i));
                break;
            } 
            sb.append(pattern.substring(i, m.start()));
            
            // formatPattern has three groups, so sa holds index, id and arg, and an absent
            // optional group leaves null.
            String[] sa = new String[3];
            for (int j = 0; j < m.groupCount(); j++) {
                sa[j] = m.group(j + 1);
            }
            
            // The arg is unescaped before use, so {0,map,get{1\}} reaches the formater as get{1}.
            formatString(sb, sa[1], replaceBrace(sa[2]), args[getIndex(sa[0])], args);
        }
        return sb.toString();
    }

    
    private int getIndex(String sindex) {
        return Integer.parseInt(sindex);
    }
    
    /** 後続の引数で}の使用がある場合、\}に置換されている -> 元に戻す*/
    private String replaceBrace(String sbrace) {
        
        // Example: "a\}b" becomes "a}b"; null, meaning no arg group, stays null.
        return (sbrace != null ? bracePattern.matcher(sbrace).replaceAll("}") : null);
    }
    
    /**
     * A null value prints "null" before any id lookup, so no formater ever receives a null value.
     */
    private void formatString(StringBuffer sb, String id, String arg, Object value, Object[] values) {
        if (value == null) {
            sb.append("null");
            return;
        }
        
        if (!Eval.isBlank(id)) {

            // Unlike the 'unsupported' errors inside formaters, an unknown id is rejected here
            // regardless of the value.
            MessageFormater f = (MessageFormater)formaterMap.get(id);
            if (f == null) {
                throw new IllegalArgumentException("unknown format id:" + id);
            }

            sb.append(f.format(locale, id, arg, value, values));
        } else {
            sb.append(value);
        }
        
    }
    
    

    public static MessageFormatBinder getDefaultBinder() {
        return defaultBinder;
    }


    /**
     * Each formater may register several ids; if two formaters share an id, the later one in fs
     * overwrites the earlier in the map.
     */
    private static Map toMappingMessageFormaters(MessageFormater[] fs) {
        String[] ids;

        // マッピングを作成
        Map m = new HashMap((int)(fs.length * 1.5));
        for (int i = 0; i < fs.length; i++) {
            ids = fs[i].getIds();
            for (int j = 0; j < ids.length; j++) {
                m.put(ids[j], fs[i]);
            }
        }
        // The wrapper keeps the per-binder lookup fixed after construction.
        return Collections.unmodifiableMap(m);
    }

    /**
     * Strategy called by formatString for a placeholder whose id is one of getIds; value is never
     * null when called from this class, and values gives access to the other arguments.
     */
    public interface MessageFormater {
        
        /**
         * このフォーマッターIDを返します。
         * @return フォーマッターIDの配列
         */
        public String[] getIds();

        /**
         * ターゲットとなる<code>value</code>から条件に応じた出力を作成します。<br>
         * 
         * @param locale ロケール
         * @param id フォーマットのID名称
         * @param arg {0,bean,xxx}のxxx相当の指定部分
         * @param value フォーマット対象の値
         * @param values 全ての引数
         * @return フォーマット結果
         */
        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values);
        
    }


    /**
     * 汎用的なBeansのgetterを呼び出すフォーマッターです。
     */
    private static final class BeansMessageFormater implements MessageFormater {

        BeansMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"bean"};
        }

        /**
         * A non-blank arg is trimmed and resolved as a nested property path on value; a blank arg
         * renders the whole bean. Property errors surface as IllegalArgumentException naming the
         * id and arg.
         */
        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            try {
                if (!Eval.isBlank(arg)) {
                    // 指定部分の呼び出し
                    Object ret = BeanUtilities.getNestedProperty(value, arg.trim());
                    return ToStringHelper.toString(ret, ToStringHelper.NORMAL);
                } else {
                    return BeanUtilities.toBeanString(value);
                }
            } catch (InvocationBeansException e) {
                throw new IllegalArgumentException("id:" + id + ", arg:" + arg);
            }
        }
        
    }




    /**
     * java.util.Collectionに対してのフォーマッターです。
     */
    private static final class CollectionMessageFormater implements MessageFormater {

        CollectionMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"coll" };
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {

            
            // Rejects non-collections before any arg handling, so even {n,coll} with no arg fails
            // for a non-Collection value.
            if (!(value instanceof Collection)) {
                throw new IllegalArgumentException("no Collection type:" + value);
            }
            
            if (!Eval.isBlank(arg)) {
                // The class and size keywords are matched case-insensitively; any other non-blank
                // arg is an error.
                if ("class".equalsIgnoreCase(arg)) {
                    return ToStringHelper.toString(value, ToStringHelper.CLASSES);
                } else if ("size".equalsIgnoreCase(arg)) {
                    return String.valueOf(((Collection)value).size());
                } else {
                    throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                }
            } else {
                // toString
                return ToStringHelper.toString(value, ToStringHelper.NORMAL);
            }
        }
        
    }


    
    /**
     * java.util.Listに対してのフォーマッターです。
     */
    private static final class ListMessageFormater implements MessageFormater {

        ListMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"list" };
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {

            
            if (!(value instanceof List)) {
                throw new IllegalArgumentException("no List type:" + value);
            }
            
            if (!Eval.isBlank(arg)) {
                if ("class".equalsIgnoreCase(arg)) {
                    return ToStringHelper.toString(value, ToStringHelper.CLASSES);
                } else if ("size".equalsIgnoreCase(arg)) {
                    return String.valueOf(((List)value).size());
                } else {
                    // Any other arg must be a decimal index: {n,list,0} renders the first element,
                    // and an index outside the list raises the list's own
                    // IndexOutOfBoundsException, which is not converted.
                    try {
                        int index = Integer.parseInt(arg);
                        return ToStringHelper.toString(((List)value).get(index), ToStringHelper.NORMAL);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                    }
                }
            } else {
                // toString
                return ToStringHelper.toString(value, ToStringHelper.NORMAL);
            }
        }
        
    }


    /**
     * java.util.Setに対してのフォーマッターです。
     */
    private static final class SetMessageFormater implements MessageFormater {

        SetMessageFormater() {}

        public String[] getIds() {
            return new String[]{"set" };
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {

            
            // Sets have no index access, so only class and size are accepted as args.
            if (!(value instanceof Set)) {
                throw new IllegalArgumentException("no Set type:" + value);
            }
            
            if (!Eval.isBlank(arg)) {
                if ("class".equalsIgnoreCase(arg)) {
                    return ToStringHelper.toString(value, ToStringHelper.CLASSES);
                } else if ("size".equalsIgnoreCase(arg)) {
                    return String.valueOf(((Set)value).size());
                } else {
                    throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                }
            } else {
                // toString
                return ToStringHelper.toString(value, ToStringHelper.NORMAL);
            }
        }
        
    }

    
    

    

    /**
     * java.util.Mapに対してのフォーマッターです。
     */
    private static final class MapMessageFormater implements MessageFormater {

        MapMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"map" };
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {

            if (!(value instanceof Map)) {
                throw new IllegalArgumentException("no Map type:" + value);
            }
            
            if (!Eval.isBlank(arg)) {
                if ("class".equalsIgnoreCase(arg)) {
                    return ToStringHelper.toString(value, ToStringHelper.CLASSES);
                } else if ("size".equalsIgnoreCase(arg)) {
                    return String.valueOf(((Map)value).size());
                } else if (arg.startsWith("get{") && '}' == arg.charAt(arg.length() - 1)) {
                    
                    // get{n} : n番目の引数をキーとして取得
                    try {
                        // Example: with args {map, "k"}, {0,map,get{1\}} gives index 1 and looks
                        // up map.get("k"); a non-numeric index becomes an
                        // IllegalArgumentException, while an out-of-range index throws
                        // ArrayIndexOutOfBoundsException.
                        int index = Integer.parseInt(arg.substring("get{".length(), arg.length() - 1));
                        Object e = ((Map)value).get(values[index]);
                        return ToStringHelper.toString(e, ToStringHelper.NORMAL);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                    }
                    
                    
                } else if (arg.startsWith("get[") && ']' == arg.charAt(arg.length() - 1)) {
                    
                    // get[key] : 文字列をキーとして取得
                    try {
                        // The text between the square brackets is used as a String key exactly as
                        // written, so {0,map,get[k]} looks up map.get("k") and a missing key
                        // renders whatever ToStringHelper makes of null.
                        Object key = arg.substring("get[".length(), arg.length() - 1);
                        Object e = ((Map)value).get(key);
                        return ToStringHelper.toString(e, ToStringHelper.NORMAL);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                    }
                    
                } else {
                    throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                }
            } else {
                // toString
                return ToStringHelper.toString(value, ToStringHelper.NORMAL);
            }
        }
        
    }

    
    /**
     * 配列に対してのフォーマッターです。
     */
    private static final class ArrayMessageFormater implements MessageFormater {

        ArrayMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"array" };
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            
            // value is non-null here because formatString returns early on null, so getClass is
            // safe to call; primitive arrays also pass this check.
            if (!value.getClass().isArray()) {
                throw new IllegalArgumentException("no Array type:" + value);
            }
            
            if (!Eval.isBlank(arg)) {
                if ("class".equalsIgnoreCase(arg)) {
                    return ToStringHelper.toString(value, ToStringHelper.CLASSES);
                } else if ("size".equalsIgnoreCase(arg)) {
                    // java.lang.reflect.Array works for both object and primitive arrays, so int[]
                    // and String[] are handled alike.
                    return String.valueOf(Array.getLength(value));
                } else {
                    try {
                        int index = Integer.parseInt(arg);
                        // Array.get boxes primitive elements; an index outside the array throws
                        // ArrayIndexOutOfBoundsException unchanged.
                        return ToStringHelper.toString(Array.get(value, index), ToStringHelper.NORMAL);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("unsupported id:" + id + ", arg:" + arg);
                    }
                }
            } else {
                // toString
                return ToStringHelper.toString(value, ToStringHelper.NORMAL);
            }
        }
        
    }


    
    
    /**
     * java.text.NumberFormatを用いて数値をフォーマットします.
     */
    private static final class NumberMessageFormater implements MessageFormater {

        NumberMessageFormater() {}
        
        /**
         * Positions in this array are the switch cases in format; inserting or reordering keywords
         * would change which NumberFormat each case builds.
         */
        String[] keyword = new String[]{"default", "currency", "percent", "integer"};
        
        public String[] getIds() {
            return new String[]{"number"};
        }

        /**
         * A new Format is built on every call, so no format instance is shared between calls or
         * threads.
         */
        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            final java.text.Format newFormat;
            // フォーマットの設定
            arg = (arg != null) ? arg.trim() : null;
            if (!Eval.isBlank(arg)) {
                // The lowercased arg is matched against the keywords; any result other than 0 to 3
                // falls to default, where the trimmed arg in its original case is used as a
                // DecimalFormat pattern with the binder's locale symbols.
                switch (Seek.indexOf(keyword, arg.toLowerCase(), 0, keyword.length)) {
                case 0:
                    // default
                    newFormat = NumberFormat.getInstance(locale);
                    break;
                case 1 :
                    // currency
                    newFormat = NumberFormat.getCurrencyInstance(locale);
                    break;
                case 2 :
                    // percent
                    newFormat = NumberFormat.getPercentInstance(locale);
                    break;
                case 3 :
                    // integer
                    newFormat = NumberFormat.getIntegerInstance(locale);
                    break;
                default:
                    // customize
                    newFormat = new DecimalFormat(arg, new DecimalFormatSymbols(locale));
                }
            } else {
                // default
                newFormat = NumberFormat.getInstance(locale);
            }
            // Format.format accepts Object; NumberFormat throws IllegalArgumentException when
            // value is not a Number.
            return newFormat.format(value);

        }
        
    }




    /**
     * java.text.DateFormatを用いて日付をフォーマットします.
     */
    private static final class DateMessageFormater implements MessageFormater {

        DateMessageFormater() {}
        
        /**
         * Index order must match the switch in format; "default" and "medium" both give MEDIUM.
         */
        String[] keyword = new String[]{"default", "short", "medium", "long", "full"};
        
        public String[] getIds() {
            return new String[]{"date"};
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            // Calendar values are reduced to their Date so one code path formats both types.
            final Date date;
            // get Date
            if (value instanceof Date) {
                date = (Date)value;
            } else if (value instanceof Calendar) {
                date = ((Calendar)value).getTime();
            } else {
                throw new IllegalArgumentException("argument o is not Date or Calendar :" + value);
            }
            
            // フォーマットの設定
            final java.text.Format newFormat;
            arg = (arg != null) ? arg.trim() : null;
            if (!Eval.isBlank(arg)) {
                // A non-keyword arg is a SimpleDateFormat pattern such as yyyy/MM/dd; an invalid
                // pattern throws IllegalArgumentException from the constructor.
                switch (Seek.indexOf(keyword, arg.toLowerCase(), 0, keyword.length)) {
                case 0:
                    // default
                    newFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                    break;
                case 1 :
                    // short
                    newFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
                    break;
                case 2 :
                    // medium
                    newFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
                    break;
                case 3 :
                    // long
                    newFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
                    break;
                case 4 : 
                    // full
                    newFormat = DateFormat.getDateInstance(DateFormat.FULL, locale);
                    break;
                default:
                    // customize
                    newFormat = new SimpleDateFormat(arg, locale);
                }
            } else {
                // default
                newFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            }
            return newFormat.format(date);

        }
        
    }




    /**
     * java.text.DateFormatを用いて時刻をフォーマットします.
     */
    private static final class TimeMessageFormater implements MessageFormater {

        TimeMessageFormater() {}
        
        /**
         * Same keyword order as DateMessageFormater, but each keyword selects a time-only style.
         */
        String[] keyword = new String[]{"default", "short", "medium", "long", "full"};
        
        public String[] getIds() {
            return new String[]{"time"};
        }

        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            final Date date;
            // get Date
            if (value instanceof Date) {
                date = (Date)value;
            } else if (value instanceof Calendar) {
                date = ((Calendar)value).getTime();
            } else {
                throw new IllegalArgumentException("argument o is not Date or Calendar :" + value);
            }
            
            // フォーマットの設定
            final java.text.Format newFormat;
            arg = (arg != null) ? arg.trim() : null;
            if (!Eval.isBlank(arg)) {
                // Mirrors the date formater but uses getTimeInstance, so only the time of day is
                // printed unless a custom SimpleDateFormat pattern is given.
                switch (Seek.indexOf(keyword, arg.toLowerCase(), 0, keyword.length)) {
                case 0:
                    // default
                    newFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
                    break;
                case 1 :
                    // short
                    newFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                    break;
                case 2 :
                    // medium
                    newFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
                    break;
                case 3 :
                    // long
                    newFormat = DateFormat.getTimeInstance(DateFormat.LONG, locale);
                    break;
                case 4 : 
                    // full
                    newFormat = DateFormat.getTimeInstance(DateFormat.FULL, locale);
                    break;
                default:
                    // customize
                    newFormat = new SimpleDateFormat(arg, locale);
                }
            } else {
                // default
                newFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            }
            return newFormat.format(date);

        }
        
    }




    /**
     * java.text.ChoiceFormatの動作を呼び出すフォーマッターです。
     */
    private static final class ChoiceMessageFormater implements MessageFormater {

        ChoiceMessageFormater() {}
        
        public String[] getIds() {
            return new String[]{"choice"};
        }

        /**
         * arg is required and is a ChoiceFormat pattern; e.g. "0#none|1#one|1<many" with value 2
         * gives "many". A missing or malformed pattern, including null, is reported as
         * IllegalArgumentException.
         */
        public CharSequence format(Locale locale, String id, String arg, Object value, Object[] values) {
            final java.text.Format newFormat;
            try {
                newFormat = new ChoiceFormat(arg);
            } catch (Exception e) {
                throw new IllegalArgumentException("Choice Pattern incorrect");
            }
            // ChoiceFormat, being a NumberFormat, throws IllegalArgumentException for a value that
            // is not a Number.
            return newFormat.format(value);

        }
        
    }

}
