import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/** This class shows how to create an image and display it
    as part of the applet.  The image must be present in
    the right directory. */

public class ImagePanel extends Canvas {
    protected Image image;
    protected SphericalGUI applet;
    protected Font font = new Font("Dialog", Font.BOLD, 11);
    protected FontMetrics metrics;
    protected Color bgColor = new Color(238, 238, 238);
    protected Color textColor = new Color(0.15f, 0.15f, 0.4f);
    protected boolean error = false;
    protected String names, dept, univ;
    protected int imageWidth, imageHeight, line1YPos, line2YPos, line3YPos;
    
    ///////////////////////////////////////////////////////////////////////////
    //  Constructor:
    //      Loads and sets up the image and strings to be displayed.
    //   Input:
    //      SphericalGUI sphericalGUI - Reference to the host program.
    //////////////////////////////////////////////////////////////////////////
    public ImagePanel(SphericalGUI sphericalGUI) {
        // Save a reference to the applet.
        applet = sphericalGUI;

        // Get the image.  This version demonstrates an error check.
        MediaTracker tracker = new MediaTracker(applet);
        // The image is loaded relative to the applet's code base, so the file must sit under
        // resources beside the classes.
        image = applet.getImage(applet.getCodeBase(), "resources/UILogo.gif");

        // The size is fixed rather than read from the image, and the text layout in paint depends
        // on these numbers.
        imageWidth = 49;
        imageHeight = 64;
        
        if (image == null) {
            error = true;
        } else {
            // Waiting on the tracker blocks the constructor until the image finishes loading or
            // fails; a file that can't be read counts as an error.
            tracker.addImage(image, 0);
            try {
                tracker.waitForID(0);
                error = tracker.isErrorID(0);
            } catch (InterruptedException ie) {
                // An interrupted wait is treated the same as a missing image, so paint shows the
                // error box instead of the text.
                error = true;
            }
        }

        names = new String("Developed by A. Author, B. Author, and C. Author");
        dept = new String("Department of Civil & Environmental Engineering");
        univ = new String("(c) 2000, Example University");
    }


    // The following two methods allow a user of the class to
    // set the background color.  This can be used to ensure
    // that the color of the image and the rest of the window
    // match.
    public void setBgColor( Color c ) {
        // A null color falls back to white rather than being stored.
        if( c != null )
            bgColor = c;
        else
            bgColor = new Color( 255, 255, 255 );
    }
    public Color getBgColor() {return bgColor;}

    public void setTextColor( Color c ) {
        // A null text color falls back to black.
        if( c != null )
            textColor = c;
        else
            textColor = Color.black;
    }
    public Color getTextColor() {return textColor;}


    ///////////////////////////////////////////////////////////////////////////
    //  Method: paint(Graphics g)
    //    This overrides the canvas version to draw the image.    
    //////////////////////////////////////////////////////////////////////////
    public void paint(Graphics g) {
        int width = getSize().width;
        int height = getSize().height;
        int stringWidth = 0;
        
        // This should be optimized so it's only calculated once.
        g.setFont(font);
        metrics = g.getFontMetrics();
        // Leading is dropped so the three lines pack tightly; for a 13 pixel font with 1 pixel
        // leading this gives 12.
        int fontHeight = metrics.getHeight() - metrics.getLeading();
        // Splits what is left of the image height into two gaps; with height 64 and fontHeight 12
        // each gap is (64 - 36) / 2 = 14.
        int emptyLineHeight = (imageHeight - (fontHeight * 3)) / 2;
        
        // Find the longest string width.
        stringWidth = Math.max( metrics.stringWidth(names), metrics.stringWidth(dept) );
        // stringWidth is computed but not used in the drawing below.
        stringWidth = Math.max( stringWidth, metrics.stringWidth(univ));
        
        // Draw the background.
        g.setColor( bgColor );
        g.fillRect(0, 0, width, height);

        // Draw the names if there were no problems loading the image.       
        if( !error ) {
            g.setColor(textColor);       
            // Text starts 10 pixels right of the image, and each baseline is offset by 2 so the
            // first line clears the top.
            g.drawString( names, imageWidth + 10, fontHeight + 2);
            g.drawString( dept, imageWidth + 10, fontHeight * 2 + emptyLineHeight + 2);
            g.drawString( univ, imageWidth + 10, fontHeight * 3 + emptyLineHeight * 2 + 2);
            // The applet is passed as the observer so the canvas repaints if image data arrives
            // late.
            g.drawImage(image, 5, 5, applet);
        } else {
        // If there was an error then draw a filled rectangle
        // and print an error message.
            g.setColor( Color.black );
            g.fillRect( 0, 0, 30, 30 );
            // The message names UILogo.gif at the code base, without the resources folder the
            // loader uses.
            g.drawString( new String( "Example University Logo not found at " + applet.getCodeBase() + "UILogo.gif" ), 0, 10 );
        }
    }
}
