/*
 * Parses CEL expressions through CELProperties loaded from ISO-8859-1 bytes and checks the
 * resulting values. These cover quoted strings, numbers with L or F suffixes, hex, lists, maps,
 * sets, regular expressions, variable references, static and constructor calls, property
 * initializers and %...% expressions. Malformed input must make the load fail with
 * CELFormatException.
 */
package jallanex.core.util.cel;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import jallanex.core.util.CELProperties;

import org.junit.Test;

public class CELTest {
  private static CELProperties load(String text) throws Exception {
    CELProperties p=new CELProperties();
    p.load(new ByteArrayInputStream(text.getBytes("ISO-8859-1")));
    return p;
  }

  @Test
  public void testLoad() throws Exception {
    // $-prefixed names declare variables that later values use, both as ^who^ and as the bare name
    // who; @import makes Math usable by its simple name inside %...%.
    CELProperties p=load("s=\"a\\\"b\"\nn=12L\nd=1.5\nh=0x1A\nf=2F\nneg=-7\n"
        +"l=[1, \"x\", [2], ]\nm={\"k\"=[10, 20], 2=\"v\"}\nset=<1, 1, 2>\nre=/a\\/b+/\n"
        +"$who=\"Ann\"\nr1=^who^\nr2=who\n@import=java.lang.Math\nmx=%Math.max(1, 2)%\n"
        +"max=@java.lang.Integer#MAX_VALUE@\nv=@java.lang.Integer#valueOf(\"42\")@\n"
        +"list=@java.util.ArrayList()@\nday=@java.util.Date(){\"time\"=86400000L}@\n"
        +"arr=@java.lang.String[]{\"a\", \"b\"}@\n$m={\"k\"=[10, 20]}\ne=%^m^[k][1]%\nlen=%\"abc\".length()%\n");
    assertEquals("a\"b",p.getProperty("s"));
    // "n=12L" gives a Long, "f=2F" a Float and digits without a suffix an Integer, with 0x1A as
    // 26; %^m^[k][1]% indexes map m by key k and then the list by position 1, giving 20.
    assertEquals(Arrays.asList(new Object[]{12L,1.5,26,2F,-7,2147483647,42,20,3,"Ann","Ann",2}),
        Arrays.asList(new Object[]{p.getProperty("n"),p.getProperty("d"),p.getProperty("h"),p.getProperty("f"),
        p.getProperty("neg"),p.getProperty("max"),p.getProperty("v"),p.getProperty("e"),p.getProperty("len"),
        p.getProperty("r1"),p.getProperty("r2"),p.getProperty("mx")}));
    // Hex with odd low digits must decode as well: 0x1B, 0x1D and 0x1F give 27, 29 and 31.
    assertEquals(Arrays.asList(new Object[]{27,29,31}),Arrays.asList(new Object[]{load("h=0x1B").getProperty("h"),
        load("h=0x1D").getProperty("h"),load("h=0x1F").getProperty("h")}));
    // The trailing comma in the list literal adds no element.
    assertEquals("[1, x, [2]]",p.getProperty("l").toString());
    assertEquals("{k=[10, 20], 2=v}",p.getProperty("m").toString());
    assertEquals("[1, 2]",p.getProperty("set").toString());
    assertTrue(((Pattern)p.getProperty("re")).matcher("a/bb").matches());
    assertEquals(new java.util.ArrayList(),p.getProperty("list"));
    // Braces after a constructor call set properties on the new object, here the Date's time.
    assertEquals(new Date(86400000L),p.getProperty("day"));
    assertArrayEquals(new String[]{"a","b"},(String[])p.getProperty("arr"));
    // List literals must be unmodifiable.
    try{
      ((java.util.List)p.getProperty("l")).add("y");
      fail();
    }catch(UnsupportedOperationException e){}
  }

  @Test
  public void testFormatErrors() throws Exception {
    // Each string breaks one rule: an unknown variable, an undefined bare name, an unterminated
    // string, an unterminated list, a map entry without '=', two values on one line and an empty
    // value.
    String[] bad={"x=^nobody^","x=nobody","x=\"abc","x=[1, 2","x={\"k\" 1}","x=1 2","x="};
    for(int i=0;i<bad.length;i++){
      try{
        load(bad[i]);
        fail(bad[i]);
      }catch(CELFormatException e){}
    }
  }

  @Test
  public void testIntrospectFieldRead() throws Exception {
    // A # after a member name reads that public field, here Point.x.
    assertEquals(3,load("x=%@java.awt.Point(3, 4)@.x#%").getProperty("x"));
  }

  @Test
  public void testRegexSlashEscape() throws Exception {
    // Inside /.../ a backslash-escaped slash becomes a plain slash in the pattern, and \Q...\E
    // quoting still matches the text a/b.
    CELProperties p=load("a=/a\\/b/\nb=/\\Qa\\/b\\E/");
    assertEquals("a/b",((Pattern)p.getProperty("a")).pattern());
    assertTrue(((Pattern)p.getProperty("b")).matcher("a/b").matches());
  }
}
