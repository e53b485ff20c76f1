import com.quavaren.library.decryption.Decryption;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Build step: masks each readable data source into the raw resource of the same name.
 * args: the data folder (one sub-folder per key set, each with a file "keys" holding the loader's four
 * key strings, one a line) and the raw resource folder to write.
 */
public class MaskData
{
	public static void main(String[] args) throws Exception
	{
		File kOut = new File(args[1]);
		File[] akGroups = new File(args[0]).listFiles(File::isDirectory);
		if (akGroups == null)
			return;
		for (File kGroup : akGroups)
		{
			List<String> kKeys = Files.readAllLines(new File(kGroup, "keys").toPath(), StandardCharsets.UTF_8);
			File[] akFiles = kGroup.listFiles((d, n) -> !n.equals("keys"));
			for (File kFile : akFiles)
			{
				byte[] abyData = Files.readAllBytes(kFile.toPath());
				Decryption.DecryptionDataBINFormatByte(kKeys.get(0), kKeys.get(1), kKeys.get(2), kKeys.get(3), abyData);
				Files.write(new File(kOut, kFile.getName()).toPath(), abyData);
			}
		}
	}
}
