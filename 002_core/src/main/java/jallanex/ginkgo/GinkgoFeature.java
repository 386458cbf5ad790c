package jallanex.ginkgo;

/**
 * ノードが値を生成する際に使う書式の機能.
 */
public class GinkgoFeature {

  /**
   * 数値の文字列から前後の空白と桁区切りの','を取り除く.
   * "1,234.50" は "1234.50" になる.
   * @param str 数値の文字列
   * @return 数値として解析できる文字列
   */
  public String toNumberString(String str) {
    return str.trim().replace(",", "");
  }
}
