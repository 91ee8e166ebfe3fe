import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as main joins it: the applet in a Frame, its RunAppletStub set before init
 * and start.
 */
public class SphericalGUITest
{
	private Frame frame;
	private SphericalGUI gui;

	@Before
	public void startProgram()
	{
		frame = new Frame("Spherical Diffusion GUI");
		frame.setLayout(new GridLayout(1, 0));
		frame.setSize(1600, 900);
		gui = new SphericalGUI();
		frame.add(gui);
		gui.setStub(new RunAppletStub(frame, gui, "standalone-applet", ""));
		gui.init();
		gui.start();
		frame.setVisible(true);
	}

	@After
	public void closeProgram()
	{
		frame.dispose();
	}

	/** Reads a private field of obj by name. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object obj, String name) throws Exception
	{
		Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(obj);
	}

	@Test
	public void startShowsModelsLogoAndShippedTutorial() throws Exception
	{
		Choice chooser = field(gui, "methodChooser");
		assertEquals(3, chooser.getItemCount());

		ImagePanel credit = field(gui, "creditPanel");
		assertFalse(credit.error);
		assertNotNull(credit.image);
		assertEquals(49, credit.image.getWidth(null));

		URL u = field(field(gui, "tutorialListener"), "u");
		File page = new File(u.toURI());
		assertTrue(page.isFile());
		assertTrue(new String(Files.readAllBytes(page.toPath())).contains("<title>Diffusion Uptake Tutorial</title>"));
	}
}
