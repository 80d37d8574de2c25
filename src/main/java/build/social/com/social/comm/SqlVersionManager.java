/*
 * Parses an XML stream of version elements, each with a numeric level attribute and children that
 * carry desc strings. It returns the strings of every version newer than a given one.
 * getSqlsByVersion calls getSqlSource, which builds one DataBaseStr per version element.
 */
package build.social.com.social.comm;

import build.social.com.social.bean.DataBaseStr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *	SQL 数据库 版本管理
 */
public class SqlVersionManager {
	private InputStream fileStream;
	public SqlVersionManager(InputStream fileStream){
		this.fileStream = fileStream;
	}
	List<DataBaseStr> getSqlSource() {
		try {
			List<DataBaseStr> databaseStrList = new ArrayList<>();
			DocumentBuilderFactory dbf = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(fileStream);
			Element element = doc.getDocumentElement();
			// Matches version elements at any depth, in document order.
			NodeList versionNodeList = element.getElementsByTagName("version");
			for (int i = 0; i < versionNodeList.getLength(); i++) {
				DataBaseStr d = new DataBaseStr();
				Node node = versionNodeList.item(i);
				// A missing or non-numeric level throws, and the catch turns the whole result into
				// null.
				String level = node.getAttributes().getNamedItem("level").getNodeValue();
				d.setVersion(Integer.parseInt(level));
				NodeList nodeList = node.getChildNodes();
				List<String> list = new ArrayList<>();
				for (int j = 0; j < nodeList.getLength(); j++) {
					Node node1 = nodeList.item(j);
					// Text and comment nodes have no attributes and are skipped. Each element
					// child must carry desc, or the lookup throws and the result becomes null.
					if (node1.getAttributes() != null) {
						String desc = node1.getAttributes()
								.getNamedItem("desc").getNodeValue();
						list.add(desc);
					}
				}
				d.setMlist(list);
				databaseStrList.add(d);
			}
			return databaseStrList;

		} catch (Exception e) {
			return null;
		}
	}

	public List<String> getSqlsByVersion(int version){
		List<DataBaseStr> databaseStrList = getSqlSource();
		List<String> sqls = new ArrayList<>();
		for(DataBaseStr d : databaseStrList){
			// The comparison is strictly greater: for version 2, levels 3 and 4 contribute their
			// strings in file order, and level 2 does not.
			if(d.getVersion() >version)
				sqls.addAll(d.getMlist());
		}
		return sqls;
	}

}
