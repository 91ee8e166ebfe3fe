/*
 * The standalone host's half of the applet. main hands this stub to the applet in place of a
 * browser: it gives the code base the classes are loaded from, loads images through the AWT
 * Toolkit and opens documents in the desktop's default browser.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class RunAppletStub implements AppletStub, AppletContext
{
	/** The hosted applet, the only one this context knows */
	private Applet applet;
	
	/** The name the applet is known by in getApplet */
	private String appletName;
	
	/** The folder the classes are loaded from, ending in '/' */
	private URL codeBase;
	
	/** The document base, resolved against the code base */
	private URL documentBase;

	/**
	 * The frame hosts the applet and sizes it, so the stub keeps no hold of it. The code base is
	 * the folder that holds this class, so files shipped beside the classes, such as
	 * resources/UILogo.gif, resolve against it. A malformed document base is printed and falls
	 * back to the code base.
	 */
	public RunAppletStub(Frame frame, Applet applet, String appletName, String documentBase)
	{
		this.applet = applet;
		this.appletName = appletName;
		
		String self = RunAppletStub.class.getResource("RunAppletStub.class").toString();
		try
		{
			this.codeBase = new URL(self.substring(0, self.lastIndexOf('/') + 1));
			this.documentBase = new URL(codeBase, documentBase);
		}
		catch (MalformedURLException malURL)
		{
			System.out.println("Error "+ malURL);
			this.documentBase = codeBase;
		}
	}
	
	/* --------------------- AppletStub ----------------------------*/
	
	/** The standalone applet is always active. */
	public boolean isActive()
	{
		return true;
	}
	
	public URL getDocumentBase()
	{
		return documentBase;
	}
	
	public URL getCodeBase()
	{
		return codeBase;
	}
	
	/** The standalone host has no applet parameters. */
	public String getParameter(String name)
	{
		return null;
	}
	
	public AppletContext getAppletContext()
	{
		return this;
	}
	
	/** The frame's layout decides the applet's size, so resize requests are ignored. */
	public void appletResize(int width, int height)
	{
	}
	
	/* --------------------- AppletContext ----------------------------*/
	
	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}
	
	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}
	
	public Applet getApplet(String name)
	{
		if (appletName.equals(name))
			return applet;
		return null;
	}
	
	public Enumeration<Applet> getApplets()
	{
		return Collections.enumeration(Collections.singletonList(applet));
	}
	
	/**
	 * Hands the address to the desktop's default browser. Any failure is printed and swallowed,
	 * the way SphericalGUI.openWebpage does.
	 */
	public void showDocument(URL url)
	{
		try {
			Desktop.getDesktop().browse(url.toURI());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** The browser picks the window, so the target is not used. */
	public void showDocument(URL url, String target)
	{
		showDocument(url);
	}
	
	public void showStatus(String status)
	{
	}
	
	/** No streams are kept. */
	public void setStream(String key, InputStream stream)
	{
	}
	
	public InputStream getStream(String key)
	{
		return null;
	}
	
	public Iterator<String> getStreamKeys()
	{
		return Collections.emptyIterator();
	}
}
