/*
 * Thread that, once started, calls host.saveFile with the absolute path of the activity's internal
 * files directory and the stored file name.
 */
package unnamed;

class FileSaveThread extends Thread {
    final PayManager host;
    final String fileName;
    FileSaveThread(PayManager host, String fileName) {
        this.host = host;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        host.saveFile(host.activity.getFilesDir().getAbsolutePath(), fileName);
    }
}
