/*
 * Checks MessageFormatBinder with the US locale. It covers plain indexed placeholders and typed
 * ones (bean, coll, list, set, map, array, number, date, time, choice), whose third part selects a
 * property path, an element, a size or a format. Braces whose content is not an index stay as
 * text, and a null argument prints as "null". The errors test fixes which exception each kind of
 * bad input raises, and one test covers ToStringHelper's DEEP_CLASSES output.
 */
package jallanex.core.text;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class MessageFormatBinderTest {

    /**
     * Fixtures for the property path address.city: Person.getAddress returns an Address, and its
     * getCity supplies the text.
     */
    public static class Address {
        public String getCity() { return "Kyoto"; }
    }

    public static class Person {
        public Address getAddress() { return new Address(); }
    }

    /**
     * The US locale fixes the number grouping, currency sign and month names expected below.
     */
    private final MessageFormatBinder binder = new MessageFormatBinder(Locale.US);

    private String f(String pattern, Object[] args) {
        return binder.format(pattern, args);
    }

    @Test
    public void formatsEachId() {
        List list = Arrays.asList(new Object[] {"a", "b"});
        Map map = new HashMap();
        map.put("k", "v");
        // GregorianCalendar months count from 0, so 8 here is September, matching "09" and
        // "September" below.
        Date d = new GregorianCalendar(2005, 8, 1, 13, 2).getTime();
        // "{x}" is not an index, so it passes through unchanged.
        assertEquals("{x} x=1, null", f("{x} x={0}, {1}", new Object[] {Integer.valueOf(1), null}));
        assertEquals("at Kyoto", f("at {0,bean,address.city}", new Object[] {new Person()}));
        assertEquals("2 [a, b] b", f("{0,coll,size} {0,coll} {0,list,1}", new Object[] {list}));
        assertEquals("1 [s]", f("{0,set,size} {0,set}", new Object[] {Collections.singleton("s")}));
        // A map key can be written literally in square brackets or as an argument reference with
        // an escaped closing brace; here "{1\\}" names argument 1, which is "k".
        assertEquals("v v {k:v}", f("{0,map,get[k]} {0,map,get{1\\}} {0,map}", new Object[] {map, "k"}));
        assertEquals("2 8 [7, 8]", f("{0,array,size} {0,array,1} {0,array}", new Object[] {new int[] {7, 8}}));
        // As a percent, 1234.5 becomes 123,450%, and the integer style rounds it to 1,234.
        assertEquals("1,234.5 123,450% 1,234 $1,234.50 1234.50",
            f("{0,number} {0,number,percent} {0,number,integer} {0,number,currency} {0,number,0.00}",
                new Object[] {Double.valueOf(1234.5)}));
        assertEquals("2005/09/01 September 1, 2005", f("{0,date,yyyy/MM/dd} {0,date,long}", new Object[] {d}));
        // The short time style is compared with the platform's own DateFormat output instead of a
        // fixed string.
        assertEquals("13:02 " + DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US).format(d),
            f("{0,time,HH:mm} {0,time,short}", new Object[] {d}));
        // "\}" keeps a '}' inside the choice pattern
        assertEquals("none} many", f("{0,choice,0#none\\}|1<many} {1,choice,0#none\\}|1<many}",
            new Object[] {Integer.valueOf(0), Integer.valueOf(2)}));
    }

    @Test
    public void deepClassesPrintNullElements() {
        // DEEP_CLASSES puts each non-null value's class name in angle brackets before it and
        // prints a null element as bare null.
        assertEquals("<java.util.Arrays$ArrayList>[<java.lang.String>a, null]",
            ToStringHelper.toString(Arrays.asList(new Object[] {"a", null}), ToStringHelper.DEEP_CLASSES));
    }

    @Test
    public void errors() {
        Object[] one = {"x"};
        // A missing argument index surfaces as ArrayIndexOutOfBoundsException, while a wrongly
        // typed argument, an unknown bean property or an unparsable choice pattern gives
        // IllegalArgumentException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> f("{0}{1}", one));
        assertThrows(IllegalArgumentException.class, () -> f("{0,bean,nothing}", new Object[] {new Person()}));
        assertThrows(IllegalArgumentException.class, () -> f("{0,list}", one));
        assertThrows(IllegalArgumentException.class, () -> f("{0,number}", one));
        assertThrows(IllegalArgumentException.class, () -> f("{0,choice,x#a}", new Object[] {Integer.valueOf(1)}));
    }
}
