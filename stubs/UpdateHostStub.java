/*
 * 更新主機的替身 (stub, 非程式本身): 以 Apache MINA SSHD 在 127.0.0.1 上開一個 SFTP 伺服器,
 * 把本機的一個資料夾當作主機的檔案根目錄, 提供給一組帳號密碼. 更新執行檔所讀的
 * /home/app_user/download/assistWeb_Match/ 即為 <資料夾>/home/app_user/download/assistWeb_Match/.
 * 用法: UpdateHostStub <port> <資料夾> <帳號> <密碼>   (測試在同一程序內呼叫 start)
 */
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public final class UpdateHostStub {

	public static SshServer start(int port, String folder, String user, String password) throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(port);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((u, p, session) -> u.equals(user) && p.equals(password));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.setFileSystemFactory(new VirtualFileSystemFactory(Paths.get(folder).toAbsolutePath()));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		SshServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("SFTP 127.0.0.1:" + server.getPort() + " -> " + Paths.get(args[1]).toAbsolutePath());
		Thread.currentThread().join();
	}
}
