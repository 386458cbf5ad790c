/*
 * Parses the node's text into a java.util.Date with DateUtils, using the format attribute or
 * DEFAULT_DATE_FORMAT when the attribute is absent.
 */
package jallanex.ginkgo.nodes.core.util;

import java.util.Date;

import jallanex.core.util.DateUtils;
import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

/**
 * 日時. 属性"format"で書式を指定する.
 * デフォルトは "yyyy-MM-dd HH:mm:ss.SSS".
 *
 */
public class DateNode extends AbstractValueNode {

  public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

  protected Object generateValue() {
    String dateValue = getText();
    String format = getAttribute("format", DEFAULT_DATE_FORMAT);

    Date date = DateUtils.parse(dateValue, format);
    // A null result from DateUtils counts as a mismatch and is reported with both the value and
    // the pattern.
    if (date == null) {
      throw new GinkgoException("illegal Date format. value:" + dateValue + ", format:" + format);
    }
    return date;
  }
}
