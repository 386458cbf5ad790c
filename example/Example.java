/*
 * Reads example/example.properties from the working directory with CELProperties and prints three
 * of its entries. It then prints the map that Ginkgo loads from example.xml on the class path, and
 * formats a message through the default MessageFormatBinder.
 */
import java.io.FileInputStream;
import java.io.InputStream;

import jallanex.core.text.MessageFormatBinder;
import jallanex.core.util.CELProperties;
import jallanex.ginkgo.Ginkgo;

/**
 * CELプロパティとGINKGOドキュメントを読み込み、その内容を表示する例です。
 */
public class Example {

	public static void main(String[] args) throws Exception {
		CELProperties props = new CELProperties();
		// try-with-resources closes the file even when load throws.
		try (InputStream in = new FileInputStream("example/example.properties")) {
			props.load(in);
		}
		System.out.println("name = " + props.getProperty("name"));
		System.out.println("size = " + props.getProperty("size"));
		System.out.println("tags = " + props.getProperty("tags"));

		System.out.println("ginkgo = " + Ginkgo.load("example.xml"));

		System.out.println(MessageFormatBinder.getDefaultBinder().format(
				"{0} holds {1} tags", new Object[] {props.getProperty("name"), Integer.valueOf(2)}));
	}
}
